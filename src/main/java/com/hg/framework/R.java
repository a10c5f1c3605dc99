package com.hg.framework;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int force_webview=0x7f0b0000;
        public static final int enable_fullscreen=0x7f0b0001;
    }
    public static final class color {
        public static final int ic_launcher_background=0x7f070000;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int downloader_logo=0x7f020002;
        public static final int moregames_button=0x7f020003;
        public static final int notify_panel_notification_icon_bg=0x7f020004;
        public static final int unityads_background_button_pause=0x7f020005;
        public static final int unityads_icon_play=0x7f020006;
        public static final int unityads_icon_speaker_base=0x7f020007;
        public static final int unityads_icon_speaker_triangle=0x7f020008;
        public static final int unityads_icon_speaker_waves=0x7f020009;
    }
    public static final class id {
        public static final int apkexpansion_status_text=0x7f090000;
        public static final int appIcon=0x7f090006;
        public static final int description=0x7f09000c;
        public static final int gl_surfaceview=0x7f090004;
        public static final int layout=0x7f090002;
        public static final int moregames=0x7f090001;
        public static final int notificationLayout=0x7f090005;
        public static final int progress_bar=0x7f09000b;
        public static final int progress_bar_frame=0x7f09000a;
        public static final int progress_text=0x7f090007;
        public static final int textField=0x7f090003;
        public static final int time_remaining=0x7f090009;
        public static final int title=0x7f090008;
        public static final int unityAdsAudioToggleView=0x7f090017;
        public static final int unityAdsMuteButtonSpeakerWaves=0x7f09000d;
        public static final int unityAdsMuteButtonSpeakerX=0x7f09000e;
        public static final int unityAdsPauseButton=0x7f09000f;
        public static final int unityAdsVideoBufferingText=0x7f090012;
        public static final int unityAdsVideoCountDown=0x7f090013;
        public static final int unityAdsVideoSkipText=0x7f090011;
        public static final int unityAdsVideoTimeLeftPrefix=0x7f090014;
        public static final int unityAdsVideoTimeLeftSuffix=0x7f090016;
        public static final int unityAdsVideoTimeLeftText=0x7f090015;
        public static final int unityAdsVideoView=0x7f090010;
    }
    public static final class integer {
        public static final int glview_fixed_size_mode=0x7f0a0000;
    }
    public static final class layout {
        public static final int expansionfiledownloader=0x7f040000;
        public static final int main=0x7f040001;
        public static final int status_bar_ongoing_event_progress_bar=0x7f040002;
        public static final int unityads_button_audio_toggle=0x7f040003;
        public static final int unityads_button_pause=0x7f040004;
        public static final int unityads_view_video_paused=0x7f040005;
        public static final int unityads_view_video_play=0x7f040006;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
        public static final int ic_launcher_foreground=0x7f030001;
        public static final int ic_launcher_round=0x7f030002;
    }
    public static final class string {
        public static final int unityads_buffering_text=0x7f060000;
        public static final int unityads_default_video_length_text=0x7f060001;
        public static final int unityads_lib_name=0x7f060002;
        public static final int unityads_mute_character=0x7f060003;
        public static final int unityads_skip_video_prefix=0x7f060004;
        public static final int unityads_skip_video_suffix=0x7f060005;
        public static final int unityads_skip_video_text=0x7f060006;
        public static final int unityads_tap_to_continue=0x7f060007;
        public static final int unityads_video_end_prefix=0x7f060008;
        public static final int unityads_video_end_suffix=0x7f060009;
        public static final int text_paused_cellular=0x7f06000a;
        public static final int text_paused_cellular_2=0x7f06000b;
        public static final int text_button_resume_cellular=0x7f06000c;
        public static final int text_button_wifi_settings=0x7f06000d;
        public static final int text_verifying_download=0x7f06000e;
        public static final int text_validation_complete=0x7f06000f;
        public static final int text_validation_failed=0x7f060010;
        public static final int text_button_pause=0x7f060011;
        public static final int text_button_resume=0x7f060012;
        public static final int text_button_cancel=0x7f060013;
        public static final int text_button_cancel_verify=0x7f060014;
        public static final int notification_download_complete=0x7f060016;
        public static final int notification_download_failed=0x7f060017;
        public static final int contentprovider_authority=0x7f060015;
        public static final int state_unknown=0x7f060018;
        public static final int state_idle=0x7f060019;
        public static final int state_fetching_url=0x7f06001a;
        public static final int state_connecting=0x7f06001b;
        public static final int state_downloading=0x7f06001c;
        public static final int state_completed=0x7f06001d;
        public static final int state_paused_network_unavailable=0x7f06001e;
        public static final int state_paused_network_setup_failure=0x7f06001f;
        public static final int state_paused_by_request=0x7f060020;
        public static final int state_paused_wifi_unavailable=0x7f060021;
        public static final int state_paused_wifi_disabled=0x7f060022;
        public static final int state_paused_roaming=0x7f060023;
        public static final int state_paused_sdcard_unavailable=0x7f060024;
        public static final int state_failed_unlicensed=0x7f060025;
        public static final int state_failed_fetching_url=0x7f060026;
        public static final int state_failed_sdcard_full=0x7f060027;
        public static final int state_failed_cancelled=0x7f060028;
        public static final int state_failed=0x7f060029;
        public static final int kilobytes_per_second=0x7f06002a;
        public static final int time_remaining=0x7f06002b;
        public static final int time_remaining_notification=0x7f06002c;
        public static final int T_ANDROIDM_PERMISSION_BUTTON_RETRY=0x7f06002d;
        public static final int T_ANDROIDM_PERMISSION_BUTTON_SURE=0x7f06002e;
        public static final int T_ANDROIDM_PERMISSION_DOWNLOAD_FAILED=0x7f06002f;
        public static final int T_ANDROIDM_PERMISSION_HEADLINE=0x7f060030;
        public static final int T_ANDROIDM_PERMISSION_OBB_READ=0x7f060031;
        public static final int T_ANDROIDM_PERMISSION_OBB_TEXT=0x7f060032;
        public static final int T_ANDROIDM_PERMISSION_SETTINGS=0x7f060033;
        public static final int T_ANDROIDM_PERMISSION_STORAGE_TEXT=0x7f060034;
        public static final int T_ANDROIDM_PERMISSION_SURE=0x7f060035;
        public static final int dialog_cellular_no=0x7f060036;
        public static final int dialog_cellular_text=0x7f060037;
        public static final int dialog_cellular_title=0x7f060038;
        public static final int dialog_cellular_yes=0x7f060039;
        public static final int state_require_cellular_permission=0x7f06003a;
        public static final int text_button_retry=0x7f06003b;
        public static final int app_name=0x7f06003c;
    }
    public static final class style {
        public static final int NotificationText=0x7f080000;
        public static final int NotificationTextShadow=0x7f080001;
        public static final int NotificationTitle=0x7f080002;
        public static final int ButtonBackground=0x7f080003;
        public static final int NotificationTextSecondary=0x7f080004;
        public static final int ActionBar=0x7f080005;
        public static final int GooglePlayExpansionFilesDownloaderActivityStyle=0x7f080006;
        public static final int UtilActivityStyle=0x7f080007;
        public static final int MainActivityStyle=0x7f080008;
        public static final int UnityThemeSelector=0x7f080009;
    }
    public static final class xml {
        public static final int file_paths=0x7f050000;
    }
}
