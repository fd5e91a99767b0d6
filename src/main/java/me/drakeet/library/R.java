package me.drakeet.library;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772531;
        public static final int reverseLayout = 2130772533;
        public static final int spanCount = 2130772532;
        public static final int stackFromEnd = 2130772534;
    }

    public static final class color {
        public static final int item_crash = 2131689857;
        public static final int item_crash_selected = 2131689858;
        public static final int my_fault = 2131689932;
        public static final int trace_text = 2131690078;
        public static final int windowBackground = 2131690108;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427357;
        public static final int activity_vertical_margin = 2131427416;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427733;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131427734;
        public static final int item_touch_helper_swipe_escape_velocity = 2131427735;
    }

    public static final class drawable {
        public static final int bg_item_crash = 2130837712;
        public static final int ic_share_white_24dp = 2130838435;
    }

    public static final class id {
        public static final int crashes = 2131755458;
        public static final int item_touch_helper_previous_elevation = 2131755026;
        public static final int space = 2131757743;
        public static final int trace = 2131757744;
        public static final int share_action = 2131758391;
    }

    public static final class layout {
        public static final int activity_catch = 2130968630;
        public static final int item_trace = 2130969307;
    }

    public static final class menu {
        public static final int menu_catch = 2131820550;
    }

    public static final class mipmap {
        public static final int ic_woodpecker = 2130903053;
    }

    public static final class string {
        public static final int action_settings = 2131296633;
        public static final int crash_app_name = 2131297060;
        public static final int hello_woodpecker = 2131297258;
        public static final int share = 2131297668;
    }

    public static final class style {
        public static final int Base_Theme_Pecker = 2131558442;
        public static final int LineTextAppearance = 2131558750;
        public static final int Theme_Pecker = 2131558852;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int[] RecyclerView = { 16842948, 16842993, 2130772531, 2130772532, 2130772533,
                2130772534 };

        public static final int RecyclerView_stackFromEnd = 5;
    }
}
