package com.calverex.ota;

public final class R {
  private R() {}

  public static final class anim {
    public static int ota_update_loading_anim = 0x7f0100c3;

    private anim() {}
  }

  public static final class attr {
    public static int gradientEndColor = 0x7f040401;

    public static int gradientFromColor = 0x7f040402;

    public static int max = 0x7f040641;

    public static int min = 0x7f040676;

    private attr() {}
  }

  public static final class color {
    public static int ota_ipc_action_bar_line = 0x7f0605ff;

    public static int ota_ipc_again_color = 0x7f060600;

    public static int ota_ipc_backgroud_white = 0x7f060601;

    public static int ota_ipc_below_background_white = 0x7f060602;

    public static int ota_ipc_bg_color = 0x7f060603;

    public static int ota_ipc_bg_color_dark = 0x7f060604;

    public static int ota_ipc_firmware_info_gray = 0x7f060605;

    public static int ota_ipc_font_black = 0x7f060606;

    public static int ota_ipc_hint_color = 0x7f060607;

    public static int ota_ipc_info_color = 0x7f060608;

    public static int ota_ipc_install_color = 0x7f060609;

    public static int ota_ipc_install_finish_color = 0x7f06060a;

    public static int ota_ipc_manual_ota = 0x7f06060b;

    public static int ota_ipc_progress_color = 0x7f06060c;

    public static int ota_progress_end_color = 0x7f06060f;

    public static int ota_progress_start_color = 0x7f060610;

    public static int ota_update_bg = 0x7f060611;

    public static int ota_update_color = 0x7f060612;

    public static int ota_update_firmware_item_bg = 0x7f060613;

    public static int ota_update_firmware_item_bg_dark = 0x7f060614;

    public static int ota_update_firmware_text_color1 = 0x7f060615;

    public static int ota_update_firmware_text_color1_dark = 0x7f060616;

    public static int ota_update_firmware_text_color2 = 0x7f060617;

    public static int ota_update_firmware_text_color2_dark = 0x7f060618;

    public static int ota_update_status_bar_night_mode_color = 0x7f060619;

    public static int ota_update_success_bg_color = 0x7f06061a;

    public static int ota_update_title_color = 0x7f06061b;

    public static int thing_theme_color_b1 = 0x7f06076e;

    public static int thing_theme_color_b1_2 = 0x7f06076f;

    public static int thing_theme_color_b1_n1 = 0x7f06078c;

    public static int thing_theme_color_b1_n2 = 0x7f06078d;

    public static int thing_theme_color_b1_n3 = 0x7f06078e;

    public static int thing_theme_color_b1_n4 = 0x7f06078f;

    public static int thing_theme_color_b1_n5 = 0x7f060790;

    public static int thing_theme_color_b1_n6 = 0x7f060791;

    public static int thing_theme_color_b1_n7 = 0x7f060792;

    public static int thing_theme_color_b1_n8 = 0x7f060793;

    public static int thing_theme_color_b2 = 0x7f060795;

    public static int thing_theme_color_b2_2 = 0x7f060796;

    public static int thing_theme_color_b2_n1 = 0x7f0607b3;

    public static int thing_theme_color_b2_n2 = 0x7f0607b4;

    public static int thing_theme_color_b2_n3 = 0x7f0607b5;

    public static int thing_theme_color_b2_n4 = 0x7f0607b6;

    public static int thing_theme_color_b2_n5 = 0x7f0607b7;

    public static int thing_theme_color_b2_n6 = 0x7f0607b8;

    public static int thing_theme_color_b2_n7 = 0x7f0607b9;

    public static int thing_theme_color_b2_n8 = 0x7f0607ba;

    public static int thing_theme_color_b3 = 0x7f0607bc;

    public static int thing_theme_color_b3_2 = 0x7f0607bd;

    public static int thing_theme_color_b3_n1 = 0x7f0607da;

    public static int thing_theme_color_b3_n2 = 0x7f0607db;

    public static int thing_theme_color_b3_n3 = 0x7f0607dc;

    public static int thing_theme_color_b3_n4 = 0x7f0607dd;

    public static int thing_theme_color_b3_n5 = 0x7f0607de;

    public static int thing_theme_color_b3_n6 = 0x7f0607df;

    public static int thing_theme_color_b3_n7 = 0x7f0607e0;

    public static int thing_theme_color_b3_n8 = 0x7f0607e1;

    public static int thing_theme_color_b4 = 0x7f0607e3;

    public static int thing_theme_color_b4_2 = 0x7f0607e4;

    public static int thing_theme_color_b4_n1 = 0x7f060801;

    public static int thing_theme_color_b4_n2 = 0x7f060802;

    public static int thing_theme_color_b4_n3 = 0x7f060803;

    public static int thing_theme_color_b4_n4 = 0x7f060804;

    public static int thing_theme_color_b4_n5 = 0x7f060805;

    public static int thing_theme_color_b4_n6 = 0x7f060806;

    public static int thing_theme_color_b4_n7 = 0x7f060807;

    public static int thing_theme_color_b4_n8 = 0x7f060808;

    public static int thing_theme_color_b5 = 0x7f06080a;

    public static int thing_theme_color_b5_2 = 0x7f06080b;

    public static int thing_theme_color_b5_n1 = 0x7f060828;

    public static int thing_theme_color_b5_n2 = 0x7f060829;

    public static int thing_theme_color_b5_n3 = 0x7f06082a;

    public static int thing_theme_color_b5_n4 = 0x7f06082b;

    public static int thing_theme_color_b5_n5 = 0x7f06082c;

    public static int thing_theme_color_b5_n6 = 0x7f06082d;

    public static int thing_theme_color_b5_n7 = 0x7f06082e;

    public static int thing_theme_color_b5_n8 = 0x7f06082f;

    public static int thing_theme_color_b6 = 0x7f060831;

    public static int thing_theme_color_b6_2 = 0x7f060832;

    public static int thing_theme_color_b6_n1 = 0x7f06084f;

    public static int thing_theme_color_b6_n2 = 0x7f060850;

    public static int thing_theme_color_b6_n3 = 0x7f060851;

    public static int thing_theme_color_b6_n4 = 0x7f060852;

    public static int thing_theme_color_b6_n5 = 0x7f060853;

    public static int thing_theme_color_b6_n6 = 0x7f060854;

    public static int thing_theme_color_b6_n7 = 0x7f060855;

    public static int thing_theme_color_b6_n8 = 0x7f060856;

    public static int thing_theme_color_m1 = 0x7f060862;

    public static int thing_theme_color_m1_1 = 0x7f060863;

    public static int thing_theme_color_m1_2 = 0x7f06086d;

    public static int thing_theme_color_m1_n1 = 0x7f06088a;

    public static int thing_theme_color_m1_n2 = 0x7f06088b;

    public static int thing_theme_color_m1_n3 = 0x7f06088c;

    public static int thing_theme_color_m1_n4 = 0x7f06088d;

    public static int thing_theme_color_m1_n5 = 0x7f06088e;

    public static int thing_theme_color_m1_n6 = 0x7f06088f;

    public static int thing_theme_color_m1_n7 = 0x7f060890;

    public static int thing_theme_color_m1_n8 = 0x7f060891;

    public static int thing_theme_color_m2 = 0x7f060893;

    public static int thing_theme_color_m2_1 = 0x7f060894;

    public static int thing_theme_color_m2_2 = 0x7f06089e;

    public static int thing_theme_color_m2_n1 = 0x7f0608bb;

    public static int thing_theme_color_m2_n2 = 0x7f0608bc;

    public static int thing_theme_color_m2_n3 = 0x7f0608bd;

    public static int thing_theme_color_m2_n4 = 0x7f0608be;

    public static int thing_theme_color_m2_n5 = 0x7f0608bf;

    public static int thing_theme_color_m2_n6 = 0x7f0608c0;

    public static int thing_theme_color_m2_n7 = 0x7f0608c1;

    public static int thing_theme_color_m2_n8 = 0x7f0608c2;

    public static int thing_theme_color_m3 = 0x7f0608c4;

    public static int thing_theme_color_m3_1 = 0x7f0608c5;

    public static int thing_theme_color_m3_2 = 0x7f0608cf;

    public static int thing_theme_color_m3_n1 = 0x7f0608ec;

    public static int thing_theme_color_m3_n2 = 0x7f0608ed;

    public static int thing_theme_color_m3_n3 = 0x7f0608ee;

    public static int thing_theme_color_m3_n4 = 0x7f0608ef;

    public static int thing_theme_color_m3_n5 = 0x7f0608f0;

    public static int thing_theme_color_m3_n6 = 0x7f0608f1;

    public static int thing_theme_color_m3_n7 = 0x7f0608f2;

    public static int thing_theme_color_m3_n8 = 0x7f0608f3;

    public static int thing_theme_color_m4 = 0x7f0608f5;

    public static int thing_theme_color_m4_1 = 0x7f0608f6;

    public static int thing_theme_color_m4_2 = 0x7f060900;

    public static int thing_theme_color_m4_alpha_10 = 0x7f06090a;

    public static int thing_theme_color_m4_n1 = 0x7f06091d;

    public static int thing_theme_color_m4_n2 = 0x7f06091e;

    public static int thing_theme_color_m4_n3 = 0x7f06091f;

    public static int thing_theme_color_m4_n4 = 0x7f060920;

    public static int thing_theme_color_m4_n5 = 0x7f060921;

    public static int thing_theme_color_m4_n6 = 0x7f060922;

    public static int thing_theme_color_m4_n7 = 0x7f060923;

    public static int thing_theme_color_m4_n8 = 0x7f060924;

    private color() {}
  }

  public static final class drawable {
    public static int ota_dark_blue_color = 0x7f080b8c;

    public static int ota_dark_switch_bg = 0x7f080b8d;

    public static int ota_gradient_progress_style = 0x7f080b91;

    public static int ota_green_oval_shape = 0x7f080b92;

    public static int ota_icon_warning = 0x7f080b96;

    public static int ota_light_gray_round_corner_bg = 0x7f080b99;

    public static int ota_loading = 0x7f080b9a;

    public static int ota_switch_btn_bg_selector = 0x7f080b9f;

    public static int ota_tick = 0x7f080ba0;

    private drawable() {}
  }

  public static final class id {
    public static int action_bar_layout = 0x7f0a0062;

    public static int fl_main_content = 0x7f0a0586;

    public static int ivOtaTipIcon = 0x7f0a07bf;

    public static int iv_loading = 0x7f0a089d;

    public static int line = 0x7f0a0cf4;

    public static int llOtaTip = 0x7f0a0d11;

    public static int ll_latest_version = 0x7f0a0d5a;

    public static int ll_ota_upgrade_content_box = 0x7f0a0d89;

    public static int ll_ota_upgrade_page_container = 0x7f0a0d8a;

    public static int ll_update_footer = 0x7f0a0dd5;

    public static int ota_sb_auto_update = 0x7f0a0f9a;

    public static int pb_election = 0x7f0a0fdf;

    public static int pb_progress = 0x7f0a0fe3;

    public static int pb_progress_ = 0x7f0a0fe4;

    public static int rl_ota_switch_box = 0x7f0a1204;

    public static int rl_ota_update = 0x7f0a1205;

    public static int toolbar_top_view = 0x7f0a1565;

    public static int tvOtaTipText = 0x7f0a15c4;

    public static int tv_bottom_message = 0x7f0a162c;

    public static int tv_description = 0x7f0a1672;

    public static int tv_latest_version_info = 0x7f0a16ec;

    public static int tv_latest_version_title = 0x7f0a16ed;

    public static int tv_operation = 0x7f0a176f;

    public static int tv_ota_switch_desc = 0x7f0a1776;

    public static int tv_ota_switch_title = 0x7f0a1777;

    public static int tv_progress_left_text = 0x7f0a17b5;

    public static int tv_progress_right_text = 0x7f0a17b6;

    public static int tv_sub_title = 0x7f0a1848;

    public static int tv_toolbar_title = 0x7f0a187a;

    public static int v_title_down_line = 0x7f0a18d8;

    private id() {}
  }

  public static final class layout {
    public static int ota_activity_update_ota = 0x7f0d0579;

    public static int ota_include_upgrade = 0x7f0d0581;

    public static int ota_toolbar_top_view = 0x7f0d0585;

    private layout() {}
  }

  public static final class string {
    public static int bluemesh_device_disconnect_tip = 0x7f1404b8;

    public static int bluemesh_please_open_bluetooth = 0x7f1404ba;

    public static int current_device_upgrading_alert_content = 0x7f140726;

    public static int current_version = 0x7f140729;

    public static int dualmode_equipment_network_error = 0x7f14096d;

    public static int firmware_info = 0x7f140a84;

    public static int galaxy_link_ota_upgrading_firmware_preparation = 0x7f140aac;

    public static int ota_I_know = 0x7f1416b5;

    public static int ota_auto_update = 0x7f1416b8;

    public static int ota_back_to_home = 0x7f1416b9;

    public static int ota_back_to_home_content = 0x7f1416ba;

    public static int ota_back_to_home_title = 0x7f1416bb;

    public static int ota_download_package = 0x7f1416d1;

    public static int ota_download_remind = 0x7f1416d2;

    public static int ota_downloading_package = 0x7f1416d3;

    public static int ota_downloading_without_dot = 0x7f1416d4;

    public static int ota_failed = 0x7f1416d5;

    public static int ota_firmware_update = 0x7f1416d6;

    public static int ota_firmware_version = 0x7f1416d7;

    public static int ota_go_to_upgrade_detail = 0x7f1416d9;

    public static int ota_has_new_version = 0x7f1416db;

    public static int ota_install_remind = 0x7f1416dd;

    public static int ota_installing = 0x7f1416de;

    public static int ota_installing_package = 0x7f1416df;

    public static int ota_need_upgrade_count = 0x7f1416e2;

    public static int ota_new_firmware = 0x7f1416e3;

    public static int ota_new_firmware_version = 0x7f1416e4;

    public static int ota_new_version = 0x7f1416e5;

    public static int ota_publish_date = 0x7f1416e7;

    public static int ota_remind = 0x7f1416e9;

    public static int ota_still_update = 0x7f1416ee;

    public static int ota_success = 0x7f1416ef;

    public static int ota_update_begin = 0x7f1416f1;

    public static int ota_update_confirm_cancel_content = 0x7f1416f2;

    public static int ota_update_confirm_cancel_title = 0x7f1416f3;

    public static int ota_update_inactivite_warning_txt = 0x7f1416f4;

    public static int ota_update_nb_upgrading_remind = 0x7f1416f5;

    public static int ota_update_nb_wait_remind = 0x7f1416f6;

    public static int ota_update_remind = 0x7f1416f7;

    public static int ota_update_waiting_for_upgrading = 0x7f1416f8;

    public static int ota_update_waiting_wake_up = 0x7f1416f9;

    public static int ota_update_warning = 0x7f1416fa;

    public static int ota_update_warning_text_can_control = 0x7f1416fb;

    public static int ota_update_warning_txt = 0x7f1416fc;

    public static int ota_upgrade = 0x7f1416fd;

    public static int ota_upgrade_timeout = 0x7f141700;

    public static int ota_upgrading = 0x7f141701;

    public static int ota_upgrading_firmware = 0x7f141702;

    public static int ota_upgrading_to = 0x7f141707;

    public static int ota_wifi_signal_weak_tips = 0x7f141709;

    public static int pid_has_upgrade_title = 0x7f141793;

    public static int thing_firmware_auto_upgrade_switch_desc = 0x7f141fcb;

    public static int thing_firmware_auto_upgrade_switch_desc_when_possible = 0x7f141fcc;

    public static int thing_firmware_auto_upgrade_switch_open_tip = 0x7f141fcd;

    public static int thing_firmware_auto_upgrade_switch_title = 0x7f141fce;

    public static int thing_ota_ble_back_tip = 0x7f142298;

    public static int thing_ota_ble_push_content = 0x7f14229b;

    public static int thing_ota_ble_push_title = 0x7f14229c;

    private string() {}
  }

  public static final class style {
    public static int day_theme = 0x7f15061e;

    public static int ota_activity_theme = 0x7f150672;

    public static int ota_firmware_info_font = 0x7f150673;

    public static int ota_firmware_info_font_below = 0x7f150674;

    public static int ota_firmware_info_font_hint = 0x7f150675;

    private style() {}
  }

  public static final class styleable {
    public static int[] DynamicProgressBar;

    public static int DynamicProgressBar_gradientEndColor = 0;

    public static int DynamicProgressBar_gradientFromColor = 1;

    public static int DynamicProgressBar_max = 2;

    public static int DynamicProgressBar_min = 3;

    static {
      DynamicProgressBar = new int[] {
        0x7f040401,
        0x7f040402,
        0x7f040641,
        0x7f040676
      };
    }

    private styleable() {}
  }
}
