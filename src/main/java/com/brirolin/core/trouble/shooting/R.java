package com.brirolin.core.trouble.shooting;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int assistant_basic_checked_button_adaptive = 2131099704;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int assistant_background_console_op_bg = 2131230967;
        public static int assistant_background_core_qrcode_agree = 2131230968;
        public static int assistant_background_core_qrcode_reject = 2131230969;
        public static int assistant_baseline_adb_24 = 2131230970;
        public static int assistant_baseline_adb_24_actived = 2131230971;
        public static int assistant_baseline_add_circle_24 = 2131230972;
        public static int assistant_baseline_close_24 = 2131230973;
        public static int assistant_baseline_remove_circle_24 = 2131230974;
        public static int assistant_baseline_search_24 = 2131230975;
        public static int assistant_basic_checked_button_style_switch = 2131230976;
        public static int assistant_basic_checked_button_style_switch_off = 2131230977;
        public static int assistant_basic_checked_button_style_switch_on = 2131230978;
        public static int assistant_core_baseline_qr_code_24 = 2131230979;
        public static int assistant_http_search_background = 2131230980;
        public static int assistant_icon_focus_on_play_actived = 2131230981;
        public static int assistant_icon_focus_on_play_disabled = 2131230982;
        public static int assistent_scroll_to_end_activated = 2131230983;
        public static int assistent_scroll_to_end_disabled = 2131230984;
        public static int background_core_assistant_buffering_threshold = 2131230995;
        public static int background_core_assistant_card = 2131230996;
        public static int background_core_assistant_http_detail = 2131230997;
        public static int background_core_assistant_http_entry = 2131230998;
        public static int background_core_assistant_item = 2131230999;
        public static int background_core_assistant_more_tools = 2131231000;
        public static int background_core_assistant_qrcode_permission = 2131231001;
        public static int background_core_assistant_stop_capture = 2131231002;
        public static int background_core_assistant_stop_capture_bg = 2131231003;
        public static int background_core_console_top = 2131231004;
        public static int background_core_search_btn_item = 2131231005;
        public static int background_message_bubble = 2131231007;
        public static int baseline_event_note_24 = 2131231010;
        public static int baseline_event_note_24_activated = 2131231011;
        public static int baseline_splitscreen_24 = 2131231014;
        public static int ic_error_24 = 2131232614;
        public static int ic_info_24 = 2131232674;
    }

    public static final class id {

        private id() {
        }

        public static int agree = 2131362049;
        public static int audio_noise_reduction_check_box = 2131362159;
        public static int auto_test = 2131362180;
        public static int buffer_off_on_start = 2131362355;
        public static int buffering_threshold_view = 2131362356;
        public static int capture_duration = 2131362501;
        public static int close = 2131362658;
        public static int console_close = 2131362715;
        public static int console_close_view = 2131362716;
        public static int console_event = 2131362718;
        public static int console_focus_view = 2131362719;
        public static int console_focus_view_icon = 2131362720;
        public static int console_list_view = 2131362721;
        public static int console_scroll_to_end = 2131362722;
        public static int console_scroll_to_end_view = 2131362723;
        public static int console_stats_view = 2131362724;
        public static int console_stats_view_icon = 2131362725;
        public static int console_view = 2131362727;
        public static int container = 2131362730;
        public static int copy_token = 2131362773;
        public static int curl = 2131362795;
        public static int curl_layout = 2131362796;
        public static int debugging_qrcode = 2131362826;
        public static int debugging_tools_area = 2131362827;
        public static int decrease_buffering_threshold = 2131362838;
        public static int device_id_label = 2131362872;
        public static int device_logging = 2131362874;
        public static int fixed_threshold_adjust_view = 2131363174;
        public static int force_aec_check_box = 2131363241;
        public static int force_software_decoding_check_box = 2131363244;
        public static int force_system_software_decoding_check_box = 2131363245;
        public static int http_logging = 2131363380;
        public static int increase_buffering_threshold = 2131363546;
        public static int logging_upload = 2131365387;
        public static int media_capture = 2131365451;
        public static int message_bubble = 2131365498;
        public static int message_bubble_icon = 2131365499;
        public static int message_bubble_text = 2131365500;
        public static int push_diagnosis = 2131365988;
        public static int qr_code = 2131365990;
        public static int qr_code_iv = 2131365991;
        public static int qrcode_layout = 2131365994;
        public static int reject = 2131366287;
        public static int retain_playback_connection_check_box = 2131366303;
        public static int search = 2131366658;
        public static int search_edit = 2131366664;
        public static int search_layout = 2131366670;
        public static int stop_capture_media = 2131366830;
        public static int stop_capture_media_bg = 2131366831;
        public static int stop_capture_media_tips = 2131366832;
        public static int text_view = 2131366947;
        public static int text_view_item = 2131366949;
        public static int tips1 = 2131367237;
        public static int title = 2131367238;
        public static int title_text_view = 2131367248;
        public static int version = 2131368155;
        public static int video_buffering_adaptive_check_box = 2131368160;
        public static int video_buffering_check_box = 2131368161;
        public static int video_buffering_threshold = 2131368162;
        public static int video_record_30s_check_box = 2131368191;
        public static int webview = 2131368286;
        public static int window_position = 2131368321;
        public static int window_position_view = 2131368322;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_debugging_http_detail = 2131558480;
        public static int activity_debugging_http_list = 2131558481;
        public static int activity_debugging_qr_code_permission = 2131558482;
        public static int activity_debugging_qr_code_show = 2131558483;
        public static int view_assistant_console_item = 2131560305;
        public static int view_assistant_http_entry_item = 2131560306;
        public static int view_debugging_assistant = 2131560314;
        public static int view_draggable_message_bubble = 2131560315;
    }

    public static final class string {

        private string() {
        }

        public static int permission_qr_code_agree = 2132023120;
        public static int permission_qr_code_refuse = 2132023121;
        public static int permission_qr_code_title = 2132023122;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int dp_12 = 2131165461;
        public static int dp_16 = 2131165462;
        public static int dp_4 = 2131165463;
    }
}
