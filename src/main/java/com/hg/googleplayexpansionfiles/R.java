package com.hg.googleplayexpansionfiles;

public final class R 
{
    public static final class attr 
    {
    }
    
    public static final class color
	{
	    public static final int ic_launcher_background=0x7f070000;
	}
    
    public static final class drawable 
    {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int downloader_logo = 0x7f020002;
        public static final int moregames_button = 0x7f020003;
        public static final int notify_panel_notification_icon_bg = 0x7f020004;
        public static final int unityads_background_button_pause = 0x7f020005;
        public static final int unityads_icon_play = 0x7f020006;
        public static final int unityads_icon_speaker_base = 0x7f020007;
        public static final int unityads_icon_speaker_triangle = 0x7f020008;
        public static final int unityads_icon_speaker_waves = 0x7f020009;
    }
    
    public static final class id 
    {
        public static final int appIcon = 0x7f090006;
        public static final int apkexpansion_status_text = 0x7f090000;
        public static final int description = 0x7f09000c;
        public static final int gl_surfaceview = 0x7f090004;
        public static final int layout = 0x7f090002;
        public static final int moregames = 0x7f090001;
        public static final int notificationLayout = 0x7f090005;
        public static final int progress_bar = 0x7f09000b;
        public static final int progress_bar_frame = 0x7f09000a;
        public static final int progress_text = 0x7f090007;
        public static final int textField = 0x7f090003;
        public static final int time_remaining = 0x7f090009;
        public static final int title = 0x7f090008;
        public static final int unityAdsAudioToggleView = 0x7f090017;
        public static final int unityAdsMuteButtonSpeakerWaves = 0x7f09000d;
        public static final int unityAdsMuteButtonSpeakerX = 0x7f09000e;
        public static final int unityAdsPauseButton = 0x7f09000f;
        public static final int unityAdsVideoBufferingText = 0x7f090012;
        public static final int unityAdsVideoCountDown = 0x7f090013;
        public static final int unityAdsVideoSkipText = 0x7f090011;
        public static final int unityAdsVideoTimeLeftPrefix = 0x7f090014;
        public static final int unityAdsVideoTimeLeftSuffix = 0x7f090016;
        public static final int unityAdsVideoTimeLeftText = 0x7f090015;
        public static final int unityAdsVideoView = 0x7f090010;
    }
    
    public static final class integer
	{
	    public static final int glview_fixed_size_mode=0x7f0a0000;
	}
    
    public static final class layout 
    {
        public static final int expansionfiledownloader = 0x7f040000;
        public static final int main = 0x7f040001;
        public static final int status_bar_ongoing_event_progress_bar = 0x7f040002;
        public static final int unityads_button_audio_toggle = 0x7f040003;
        public static final int unityads_button_pause = 0x7f040004;
        public static final int unityads_view_video_paused = 0x7f040005;
        public static final int unityads_view_video_play = 0x7f040006;
    }
    
    public static final class mipmap 
    {
        public static final int ic_launcher = 0x7f030000;
        public static final int ic_launcher_foreground = 0x7f030001;
        public static final int ic_launcher_round = 0x7f030002;
    }
    
    public static final class string 
    {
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
    
    public static final class style 
    {
        public static final int ActionBar = 0x7f080005;
        public static final int ButtonBackground = 0x7f080003;
        public static final int GooglePlayExpansionFilesDownloaderActivityStyle = 0x7f080006;
        public static final int MainActivityStyle = 0x7f080008;
        public static final int NotificationText = 0x7f080000;
        public static final int NotificationTextSecondary = 0x7f080004;
        public static final int NotificationTextShadow = 0x7f080001;
        public static final int NotificationTitle = 0x7f080002;
        public static final int UnityThemeSelector = 0x7f080009;
        public static final int UtilActivityStyle = 0x7f080007;
    }
    
    public static final class bool 
	{
	    public static final int enable_fullscreen=0x7f0b0001;
	    public static final int force_webview=0x7f0b0000;
	}
    
    public static final class xml 
	{
	    public static final int file_paths = 0x7f050000;
	}
}
