package renvaren.android.viewer;

public final class R {
    public static final class array {
        public static final int array_easycap_video_format = 2131230720;
    }

    public static final class attr {
        public static final int adSize = 2130771971;
        public static final int adSizes = 2130771972;
        public static final int adUnitId = 2130771973;
        public static final int circleCrop = 2130771970;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
    }

    public static final class color {
        public static final int holo_color = 2131296260;
        public static final int lightGray = 2131296257;
        public static final int lollipopGray = 2131296259;
        public static final int lollipopGreen = 2131296258;
        public static final int viewerMenuBackground = 2131296256;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
        public static final int viewer_menu_top_height = 2131361794;
    }

    public static final class drawable {
        public static final int btn_transback_with_gray_effect = 2130837504;
        public static final int btn_transback_with_theme_effect_white = 2130837505;
        public static final int device_conn_background = 2130837506;
        public static final int device_conn_shape = 2130837507;
        public static final int device_disconn_background = 2130837508;
        public static final int device_disconn_shape = 2130837509;
        public static final int frame_watermark = 2130837510;
        public static final int ic_desc_tap = 2130837511;
        public static final int ic_desc_zoom = 2130837512;
        public static final int ic_launcher = 2130837513;
        public static final int ic_mode_normal = 2130837514;
        public static final int ic_mode_vr = 2130837515;
        public static final int ic_premium_upgrade = 2130837516;
        public static final int ic_record_off = 2130837517;
        public static final int ic_record_on = 2130837518;
        public static final int ic_screen_ratio_full = 2130837519;
        public static final int ic_screen_ratio_usb_src = 2130837520;
        public static final int ic_star = 2130837521;
        public static final int ic_viewer_off = 2130837522;
        public static final int rounded_background_black = 2130837523;
        public static final int timeout_notice_view_background = 2130837524;
    }

    public static final class id {
        public static final int ad_layout = 2131427336;
        public static final int adjust_height = 2131427328;
        public static final int adjust_width = 2131427329;
        public static final int app_timeout_ok_button = 2131427334;
        public static final int battery_text = 2131427342;
        public static final int buttonPanel = 2131427333;
        public static final int device_state_btn = 2131427335;
        public static final int glsurfaceview = 2131427340;
        public static final int menu_layout = 2131427341;
        public static final int none = 2131427330;
        public static final int off_toggle = 2131427343;
        public static final int open_source_btn = 2131427332;
        public static final int parent_layout = 2131427339;
        public static final int premium_purchase_btn = 2131427337;
        public static final int progressBar1 = 2131427338;
        public static final int record_btn = 2131427345;
        public static final int screen_aspect_ratio_btn = 2131427344;
        public static final int screen_mode_btn = 2131427346;
        public static final int version_text = 2131427331;
        public static final int video_stream_msg_text = 2131427348;
        public static final int viewer_msg_text = 2131427347;
        public static final int viewer_tip_close_btn = 2131427350;
        public static final int viewer_tip_window = 2131427349;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131034112;
    }

    public static final class layout {
        public static final int app_info_main = 2130903040;
        public static final int app_timeout_view = 2130903041;
        public static final int play_store_rating_view = 2130903042;
        public static final int pref_layout_device_state = 2130903043;
        public static final int pref_widget_premium = 2130903044;
        public static final int preference_main = 2130903045;
        public static final int preminum_upgrade_main = 2130903046;
        public static final int progress_dialog = 2130903047;
        public static final int viewer_layout = 2130903048;
    }

    public static final class string {
        public static final int accept = 2131099649;
        public static final int app_license_text = 2131099684;
        public static final int app_name = 2131099655;
        public static final int app_timeout_message = 2131099692;
        public static final int array_item_easycap_video_format_ntsc = 2131099672;
        public static final int array_item_easycap_video_format_pal = 2131099673;
        public static final int common_google_play_services_unknown_issue = 2131099648;
        public static final int create_calendar_message = 2131099650;
        public static final int create_calendar_title = 2131099651;
        public static final int decline = 2131099652;
        public static final int desc_tab_text = 2131099687;
        public static final int desc_zoom_text = 2131099688;
        public static final int device_state_conn_text = 2131099676;
        public static final int device_state_disconn_text = 2131099677;
        public static final int dialog_msg_play_store_rating = 2131099690;
        public static final int dialog_notifications = 2131099699;
        public static final int dialog_ok = 2131099685;
        public static final int dialog_title_play_store_rating = 2131099689;
        public static final int open_source_content_text = 2131099686;
        public static final int open_source_text = 2131099683;
        public static final int pref_cate_easycap = 2131099679;
        public static final int pref_cate_info = 2131099680;
        public static final int pref_cate_settings = 2131099678;
        public static final int pref_key_always_on_top = 2131099665;
        public static final int pref_key_app_info = 2131099661;
        public static final int pref_key_app_version = 2131099667;
        public static final int pref_key_auto_record = 2131099657;
        public static final int pref_key_done_play_store_rating = 2131099664;
        public static final int pref_key_easycap_video_format = 2131099658;
        public static final int pref_key_first_run_time = 2131099663;
        public static final int pref_key_premium_upgrade = 2131099693;
        public static final int pref_key_premium_user = 2131099700;
        public static final int pref_key_screen_aspect_ratio_mode = 2131099666;
        public static final int pref_key_screen_mode = 2131099659;
        public static final int pref_key_screen_size = 2131099660;
        public static final int pref_key_show_tip = 2131099662;
        public static final int pref_key_start_viewer = 2131099656;
        public static final int pref_title_always_on_top = 2131099691;
        public static final int pref_title_app_info = 2131099681;
        public static final int pref_title_auto_record = 2131099668;
        public static final int pref_title_easycap_video_format = 2131099674;
        public static final int pref_title_premium_upgrade = 2131099694;
        public static final int premium_desc = 2131099695;
        public static final int premium_upgrade_complete_purchase_msg = 2131099696;
        public static final int premium_upgrade_error_msg = 2131099697;
        public static final int premium_user = 2131099698;
        public static final int record_end = 2131099671;
        public static final int record_fail_msg_for_android_version = 2131099669;
        public static final int record_start = 2131099670;
        public static final int store_picture_message = 2131099653;
        public static final int store_picture_title = 2131099654;
        public static final int toast_msg_no_device = 2131099682;
        public static final int toast_msg_system_overlay_permission_for_marshmallow = 2131099675;
        public static final int update_history_content = 2131099702;
        public static final int update_history_title = 2131099701;
        public static final int uvc_not_work_nougat_msg = 2131099703;
        public static final int viewer_close = 2131099704;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165185;
        public static final int AppDialogMinWidTheme = 2131165189;
        public static final int AppTheme = 2131165186;
        public static final int Theme_IAPTheme = 2131165184;
        public static final int TransparentAppTheme = 2131165190;
        public static final int ViewerMenuBtn = 2131165187;
        public static final int aboutAppBtnStyle = 2131165188;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] AdsAttrs = new int[] { 2130771971, 2130771972, 2130771973 };
        public static final int[] LoadingImageView = new int[] { 2130771968, 2130771969, 2130771970 };
    }

    public static final class xml {
        public static final int device_filter = 2130968576;
        public static final int preferences = 2130968577;
    }
}
