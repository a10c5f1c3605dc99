package com.unity3d.ads;

public final class R {

    public static final class attr {
    }

    public static final class bool {
        public static final int enable_fullscreen = 2131427329;
        public static final int force_webview = 2131427328;
    }

    public static final class color {
        public static final int ic_launcher_background = 2131165184;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int downloader_logo = 2130837506;
        public static final int moregames_button = 2130837507;
        public static final int notify_panel_notification_icon_bg = 2130837508;
        public static final int unityads_background_button_pause = 2130837509;
        public static final int unityads_icon_play = 2130837510;
        public static final int unityads_icon_speaker_base = 2130837511;
        public static final int unityads_icon_speaker_triangle = 2130837512;
        public static final int unityads_icon_speaker_waves = 2130837513;
    }

    public static final class id {
        public static final int apkexpansion_status_text = 2131296256;
        public static final int appIcon = 2131296262;
        public static final int description = 2131296268;
        public static final int gl_surfaceview = 2131296260;
        public static final int layout = 2131296258;
        public static final int moregames = 2131296257;
        public static final int notificationLayout = 2131296261;
        public static final int progress_bar = 2131296267;
        public static final int progress_bar_frame = 2131296266;
        public static final int progress_text = 2131296263;
        public static final int textField = 2131296259;
        public static final int time_remaining = 2131296265;
        public static final int title = 2131296264;
        public static final int unityAdsAudioToggleView = 2131296279;
        public static final int unityAdsMuteButtonSpeakerWaves = 2131296269;
        public static final int unityAdsMuteButtonSpeakerX = 2131296270;
        public static final int unityAdsPauseButton = 2131296271;
        public static final int unityAdsVideoBufferingText = 2131296274;
        public static final int unityAdsVideoCountDown = 2131296275;
        public static final int unityAdsVideoSkipText = 2131296273;
        public static final int unityAdsVideoTimeLeftPrefix = 2131296276;
        public static final int unityAdsVideoTimeLeftSuffix = 2131296278;
        public static final int unityAdsVideoTimeLeftText = 2131296277;
        public static final int unityAdsVideoView = 2131296272;
    }

    public static final class integer {
        public static final int glview_fixed_size_mode = 2131361792;
    }

    public static final class layout {
        public static final int expansionfiledownloader = 2130968576;
        public static final int main = 2130968577;
        public static final int status_bar_ongoing_event_progress_bar = 2130968578;
        public static final int unityads_button_audio_toggle = 2130968579;
        public static final int unityads_button_pause = 2130968580;
        public static final int unityads_view_video_paused = 2130968581;
        public static final int unityads_view_video_play = 2130968582;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_foreground = 2130903041;
        public static final int ic_launcher_round = 2130903042;
    }

    public static final class string {
        public static final int T_ANDROIDM_PERMISSION_BUTTON_RETRY = 2131099693;
        public static final int T_ANDROIDM_PERMISSION_BUTTON_SURE = 2131099694;
        public static final int T_ANDROIDM_PERMISSION_DOWNLOAD_FAILED = 2131099695;
        public static final int T_ANDROIDM_PERMISSION_HEADLINE = 2131099696;
        public static final int T_ANDROIDM_PERMISSION_OBB_READ = 2131099697;
        public static final int T_ANDROIDM_PERMISSION_OBB_TEXT = 2131099698;
        public static final int T_ANDROIDM_PERMISSION_SETTINGS = 2131099699;
        public static final int T_ANDROIDM_PERMISSION_STORAGE_TEXT = 2131099700;
        public static final int T_ANDROIDM_PERMISSION_SURE = 2131099701;
        public static final int app_name = 2131099708;
        public static final int contentprovider_authority = 2131099669;
        public static final int dialog_cellular_no = 2131099702;
        public static final int dialog_cellular_text = 2131099703;
        public static final int dialog_cellular_title = 2131099704;
        public static final int dialog_cellular_yes = 2131099705;
        public static final int kilobytes_per_second = 2131099690;
        public static final int notification_download_complete = 2131099670;
        public static final int notification_download_failed = 2131099671;
        public static final int state_completed = 2131099677;
        public static final int state_connecting = 2131099675;
        public static final int state_downloading = 2131099676;
        public static final int state_failed = 2131099689;
        public static final int state_failed_cancelled = 2131099688;
        public static final int state_failed_fetching_url = 2131099686;
        public static final int state_failed_sdcard_full = 2131099687;
        public static final int state_failed_unlicensed = 2131099685;
        public static final int state_fetching_url = 2131099674;
        public static final int state_idle = 2131099673;
        public static final int state_paused_by_request = 2131099680;
        public static final int state_paused_network_setup_failure = 2131099679;
        public static final int state_paused_network_unavailable = 2131099678;
        public static final int state_paused_roaming = 2131099683;
        public static final int state_paused_sdcard_unavailable = 2131099684;
        public static final int state_paused_wifi_disabled = 2131099682;
        public static final int state_paused_wifi_unavailable = 2131099681;
        public static final int state_require_cellular_permission = 2131099706;
        public static final int state_unknown = 2131099672;
        public static final int text_button_cancel = 2131099667;
        public static final int text_button_cancel_verify = 2131099668;
        public static final int text_button_pause = 2131099665;
        public static final int text_button_resume = 2131099666;
        public static final int text_button_resume_cellular = 2131099660;
        public static final int text_button_retry = 2131099707;
        public static final int text_button_wifi_settings = 2131099661;
        public static final int text_paused_cellular = 2131099658;
        public static final int text_paused_cellular_2 = 2131099659;
        public static final int text_validation_complete = 2131099663;
        public static final int text_validation_failed = 2131099664;
        public static final int text_verifying_download = 2131099662;
        public static final int time_remaining = 2131099691;
        public static final int time_remaining_notification = 2131099692;
        public static final int unityads_buffering_text = 2131099648;
        public static final int unityads_default_video_length_text = 2131099649;
        public static final int unityads_lib_name = 2131099650;
        public static final int unityads_mute_character = 2131099651;
        public static final int unityads_skip_video_prefix = 2131099652;
        public static final int unityads_skip_video_suffix = 2131099653;
        public static final int unityads_skip_video_text = 2131099654;
        public static final int unityads_tap_to_continue = 2131099655;
        public static final int unityads_video_end_prefix = 2131099656;
        public static final int unityads_video_end_suffix = 2131099657;
    }

    public static final class style {
        public static final int ActionBar = 2131230725;
        public static final int ButtonBackground = 2131230723;
        public static final int GooglePlayExpansionFilesDownloaderActivityStyle = 2131230726;
        public static final int MainActivityStyle = 2131230728;
        public static final int NotificationText = 2131230720;
        public static final int NotificationTextSecondary = 2131230724;
        public static final int NotificationTextShadow = 2131230721;
        public static final int NotificationTitle = 2131230722;
        public static final int UnityThemeSelector = 2131230729;
        public static final int UtilActivityStyle = 2131230727;
    }

    public static final class xml {
        public static final int file_paths = 2131034112;
    }
}
