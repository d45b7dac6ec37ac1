package com.belrilor.ad;

public final class R {
    private R() {
    }

    public static final class color {

        public static int jsc_background = 2131100372;

        public static int jsc_black = 2131100373;

        public static int jsc_black80 = 2131100376;

        public static int jsc_buttonPrimary = 2131100378;

        public static int jsc_buttonPrimaryDisable = 2131100379;

        public static int jsc_colorPrimary = 2131100380;

        public static int jsc_colorPrimaryVariant = 2131100381;

        public static int jsc_colorS = 2131100382;

        public static int jsc_colorSP = 2131100383;

        public static int jsc_colorSecondary = 2131100384;

        public static int jsc_colorSecondaryVariant = 2131100385;

        public static int jsc_oa_background = 2131100393;

        public static int jsc_white = 2131100395;

        public static int primaryColor = 2131101262;

        public static int primaryDarkColor = 2131101265;

        public static int primaryLightColor = 2131101266;

        public static int primaryTextColor = 2131101267;

        public static int secondaryColor = 2131101380;

        public static int secondaryDarkColor = 2131101381;

        public static int secondaryLightColor = 2131101382;

        public static int secondaryTextColor = 2131101383;

        public static int text_dark = 2131101442;

        public static int transparent = 2131102057;

        private color() {
        }
    }

    public static final class drawable {

        public static int app_launcher_round = 2131230963;

        public static int app_logo = 2131230964;

        public static int bg_receive_success = 2131231128;

        public static int icon_close = 2131232965;

        private drawable() {
        }
    }

    public static final class id {

        public static int flAmpsNative = 2131363177;

        public static int flContent = 2131363178;

        public static int flImageMediaContainer = 2131363179;

        public static int flSuspend = 2131363180;

        public static int fl_ads = 2131363183;

        public static int fl_amps_native = 2131363187;

        public static int ivAdTarget = 2131363764;

        public static int ivClose = 2131363766;

        public static int iv_bg_success = 2131363830;

        public static int ll_container = 2131365170;

        public static int lottieAnimationView = 2131365392;

        public static int nativeAdContainer = 2131365662;

        public static int rlAdContainer = 2131366323;

        public static int tvDesc = 2131367338;

        public static int tvTitle = 2131367393;

        public static int tv_receive_success = 2131367873;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_amps_splash = 2131558444;

        public static int activity_intro = 2131558500;

        public static int dialog_success_animation = 2131559046;

        public static int item_ad_frame = 2131559205;

        public static int native_layout_view = 2131559761;

        public static int native_self_render_small_view = 2131559762;

        public static int native_self_render_view = 2131559763;

        public static int suspend_layout_view = 2131560038;

        private layout() {
        }
    }

    public static final class string {

        public static int config_app_name = 2132018829;

        public static int jsc_register = 2132022005;

        public static int receive_cloud_storage_successflly = 2132023408;

        public static int receive_data_successflly = 2132023409;

        private string() {
        }
    }
}
