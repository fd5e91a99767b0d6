package com.yd.logo.lib;

public final class R {
    private R() {
    }

    public final static class layout {
        public static final int yd_lib_ac_logo = 2131494055;

        private layout() {
        }
    }

    public final static class integer {
        public static final int camera_max_height = 2131361797;
        public static final int camera_max_width = 2131361798;

        private integer() {
        }
    }

    public final static class mipmap {
        public static final int yd_ic_cancel = 2131624010;
        public static final int yd_ic_take_picture = 2131624011;

        private mipmap() {
        }
    }

    public final static class xml {
        public static final int network_security_config = 2132017161;

        private xml() {
        }
    }

    public final static class id {
        public static final int cancel = 2131296596;
        public static final int draw_surface = 2131296754;
        public static final int surface_view = 2131298670;
        public static final int loading = 2131297795;
        public static final int take_picture = 2131298697;


        private id() {
        }
    }
}
