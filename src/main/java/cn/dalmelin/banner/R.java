package cn.dalmelin.banner;

public final class R {

    public static final class attr {
        public static final int banner_auto_play = 0x7f040047;
        public static final int banner_interval = 0x7f04004b;
        public static final int banner_loop = 0x7f04004f;
        public static final int banner_orientation = 0x7f040053;
        public static final int flingFactor = 0x7f040121;
        public static final int indicator_flow = 0x7f040156;
        public static final int indicator_height = 0x7f040157;
        public static final int indicator_margin = 0x7f040158;
        public static final int indicator_selected = 0x7f040159;
        public static final int indicator_shape = 0x7f04015a;
        public static final int indicator_unselected = 0x7f04015b;
        public static final int indicator_width = 0x7f04015c;
        public static final int inertia = 0x7f04015d;
        public static final int millisecondsPerInch = 0x7f0401db;
        public static final int singlePageFling = 0x7f04028b;
        public static final int triggerOffset = 0x7f040378;
    }

    public static final class id {
        public static final int circular = 0x7f090093;
        public static final int horizontal = 0x7f09012f;
        public static final int rectangle = 0x7f0903de;
        public static final int vertical = 0x7f090596;
    }

    public static final class string {
        public static final int app_name = 0x7f10002a;
    }

    public static final class styleable {
        public static final int Banner_banner_auto_play = 0x00000000;

        public static final int Banner_banner_default_image = 0x00000001;
        public static final int Banner_banner_interval = 0x00000002;
        public static final int Banner_banner_layout = 0x00000003;
        public static final int Banner_banner_loop = 0x00000004;
        public static final int Banner_banner_orientation = 0x00000005;
        public static final int Banner_delay_time = 0x00000006;
        public static final int Banner_image_scale_type = 0x00000007;
        public static final int Banner_indicator_drawable_selected = 0x00000008;
        public static final int Banner_indicator_drawable_unselected = 0x00000009;
        public static final int Banner_indicator_height = 0x0000000a;
        public static final int Banner_indicator_margin = 0x0000000b;
        public static final int Banner_indicator_width = 0x0000000c;
        public static final int Banner_is_auto_play = 0x0000000d;
        public static final int Banner_scroll_time = 0x0000000e;
        public static final int Banner_title_background = 0x0000000f;
        public static final int Banner_title_height = 0x00000010;
        public static final int Banner_title_textcolor = 0x00000011;
        public static final int Banner_title_textsize = 0x00000012;
        public static final int IndicatorLayout_indicator_flow = 0x00000000;
        public static final int IndicatorLayout_indicator_height = 0x00000001;
        public static final int IndicatorLayout_indicator_margin = 0x00000002;
        public static final int IndicatorLayout_indicator_selected = 0x00000003;
        public static final int IndicatorLayout_indicator_shape = 0x00000004;
        public static final int IndicatorLayout_indicator_unselected = 0x00000005;
        public static final int IndicatorLayout_indicator_width = 0x00000006;
        public static final int RecyclerViewPager_flingFactor = 0x00000000;
        public static final int RecyclerViewPager_inertia = 0x00000001;
        public static final int RecyclerViewPager_millisecondsPerInch = 0x00000002;
        public static final int RecyclerViewPager_singlePageFling = 0x00000003;
        public static final int RecyclerViewPager_triggerOffset = 0x00000004;
        public static final int[] Banner = {
                0x7f040047, 0x7f040049, 0x7f04004b, 0x7f04004e,
                0x7f04004f, 0x7f040053, 0x7f0400ea, 0x7f040152,
                0x7f040154, 0x7f040155, 0x7f040157, 0x7f040158,
                0x7f04015c, 0x7f04016e, 0x7f04027d, 0x7f04036a,
                0x7f04036b, 0x7f04036c, 0x7f04036d
        };
        public static final int[] IndicatorLayout = {
                0x7f040156, 0x7f040157, 0x7f040158, 0x7f040159,
                0x7f04015a, 0x7f04015b, 0x7f04015c
        };
        public static final int[] RecyclerViewPager = {
                0x7f040121, 0x7f04015d, 0x7f0401db, 0x7f04028b, 0x7f040378
        };
    }
}
