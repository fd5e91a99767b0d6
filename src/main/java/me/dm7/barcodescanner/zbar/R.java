package me.dm7.barcodescanner.zbar;

public final class R {
    public static final class styleable {
        public static final int[] BarcodeScannerView = { 2130772264, 2130772265,
                2130772266, 2130772267, 2130772268, 2130772269, 2130772270,
                2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276 };

        public static final int BarcodeScannerView_borderAlpha = 10;
        public static final int BarcodeScannerView_borderColor = 3;
        public static final int BarcodeScannerView_borderLength = 6;
        public static final int BarcodeScannerView_borderWidth = 5;
        public static final int BarcodeScannerView_cornerRadius = 8;
        public static final int BarcodeScannerView_finderOffset = 11;
        public static final int BarcodeScannerView_laserColor = 2;
        public static final int BarcodeScannerView_laserEnabled = 1;
        public static final int BarcodeScannerView_maskColor = 4;
        public static final int BarcodeScannerView_roundedCorner = 7;
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
        public static final int BarcodeScannerView_squaredFinder = 9;
    }

    public static final class color {
        public static final int viewfinder_border = 2131690090;
        public static final int viewfinder_laser = 2131690092;
        public static final int viewfinder_mask = 2131690093;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131492864;
        public static final int viewfinder_border_width = 2131492865;
    }

    public static final class attr {
        public static final int borderAlpha = 2130772274;
        public static final int borderColor = 2130772267;
        public static final int borderLength = 2130772270;
        public static final int borderWidth = 2130772269;
        public static final int cornerRadius = 2130772272;
        public static final int finderOffset = 2130772275;
        public static final int laserColor = 2130772266;
        public static final int laserEnabled = 2130772265;
        public static final int maskColor = 2130772268;
        public static final int roundedCorner = 2130772271;
        public static final int shouldScaleToFill = 2130772264;
        public static final int squaredFinder = 2130772273;
    }
}
