package com.milavan.wireless.adapter.impl;

public final class R {

    public static final class layout {
        public static final int share_item_layout = 2130969400;
        public static final int share_menu_layout = 2130969401;
    }

    public static final class drawable {
        public static final int menu_state = 2130838624;
    }

    public static final class style {
        public static final int bottomDialogAnimationStyle = 2131558963;
    }

    public static final class anim {
        public static final int appcenter_decelerate_interpolator = 2131034132;
        public static final int dialog_bottom_enter = 2131034146;
        public static final int dialog_bottom_exit = 2131034147;
    }

    public static final class id {
        public static final int center = 2131755080;
        public static final int centerCrop = 2131755081;
        public static final int centerInside = 2131755082;
        public static final int fitCenter = 2131755083;
        public static final int fitEnd = 2131755084;
        public static final int fitStart = 2131755085;
        public static final int fitXY = 2131755086;
        public static final int focusCrop = 2131755087;
        public static final int matrix = 2131755088;
        public static final int none = 2131755063;
        public static final int plugin_image = 2131757972;
        public static final int plugin_name = 2131757973;
        public static final int share_menu_grid = 2131757974;
    }

    public static final class styleable {
        public static final int AnyViewImageView_anyActualImageScaleType = 11;
        public static final int AnyViewImageView_anyBackgroundImage = 12;
        public static final int AnyViewImageView_anyFadeDuration = 0;
        public static final int AnyViewImageView_anyFailureImage = 6;
        public static final int AnyViewImageView_anyFailureImageScaleType = 7;
        public static final int AnyViewImageView_anyMutateBackground = 24;
        public static final int AnyViewImageView_anyOverlayImage = 13;
        public static final int AnyViewImageView_anyPlaceholderImage = 2;
        public static final int AnyViewImageView_anyPlaceholderImageScaleType = 3;
        public static final int AnyViewImageView_anyPressedStateOverlayImage = 14;
        public static final int AnyViewImageView_anyProgressBarAutoRotateInterval = 10;
        public static final int AnyViewImageView_anyProgressBarImage = 8;
        public static final int AnyViewImageView_anyProgressBarImageScaleType = 9;
        public static final int AnyViewImageView_anyRetryImage = 4;
        public static final int AnyViewImageView_anyRetryImageScaleType = 5;
        public static final int AnyViewImageView_anyRoundAsCircle = 15;
        public static final int AnyViewImageView_anyRoundBottomLeft = 16;
        public static final int AnyViewImageView_anyRoundBottomRight = 17;
        public static final int AnyViewImageView_anyRoundTopLeft = 18;
        public static final int AnyViewImageView_anyRoundTopRight = 19;
        public static final int AnyViewImageView_anyRoundWithOverlayColor = 21;
        public static final int AnyViewImageView_anyRoundedCornerRadius = 20;
        public static final int AnyViewImageView_anyRoundingBorderColor = 23;
        public static final int AnyViewImageView_anyRoundingBorderWidth = 22;
        public static final int AnyViewImageView_anyViewAspectRatio = 1;
        public static final int[] AnyViewImageView = new int[]{2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101};
    }

    public static final class string {
        public static final int app_name = 2131296658;
        public static final int share_cancel = 2131297669;
        public static final int share_title = 2131297670;
    }

    public static final class color {
        public static final int D_black_transparent = 2131689476;
        public static final int share_title_color = 2131690019;
    }

    public static final class attr {
        public static final int anyActualImageScaleType = 2130772088;
        public static final int anyBackgroundImage = 2130772089;
        public static final int anyFadeDuration = 2130772077;
        public static final int anyFailureImage = 2130772083;
        public static final int anyFailureImageScaleType = 2130772084;
        public static final int anyMutateBackground = 2130772101;
        public static final int anyOverlayImage = 2130772090;
        public static final int anyPlaceholderImage = 2130772079;
        public static final int anyPlaceholderImageScaleType = 2130772080;
        public static final int anyPressedStateOverlayImage = 2130772091;
        public static final int anyProgressBarAutoRotateInterval = 2130772087;
        public static final int anyProgressBarImage = 2130772085;
        public static final int anyProgressBarImageScaleType = 2130772086;
        public static final int anyRetryImage = 2130772081;
        public static final int anyRetryImageScaleType = 2130772082;
        public static final int anyRoundAsCircle = 2130772092;
        public static final int anyRoundBottomLeft = 2130772093;
        public static final int anyRoundBottomRight = 2130772094;
        public static final int anyRoundTopLeft = 2130772095;
        public static final int anyRoundTopRight = 2130772096;
        public static final int anyRoundWithOverlayColor = 2130772098;
        public static final int anyRoundedCornerRadius = 2130772097;
        public static final int anyRoundingBorderColor = 2130772100;
        public static final int anyRoundingBorderWidth = 2130772099;
        public static final int anyViewAspectRatio = 2130772078;
    }
}
