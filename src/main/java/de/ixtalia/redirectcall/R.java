package de.ixtalia.redirectcall;

public final class R {
    public static final class array {
        public static final int ad_testdevices=0x7f090000;
        public static final int durations=0x7f090001;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int black=0x7f05000c;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000d;
        public static final int common_signin_btn_text_light=0x7f05000e;
        public static final int lightgrey=0x7f05000b;
        public static final int transparent=0x7f05000a;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f020000;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020003;
        public static final int common_signin_btn_icon_disabled_light=0x7f020004;
        public static final int common_signin_btn_icon_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_light=0x7f020007;
        public static final int common_signin_btn_icon_normal_dark=0x7f020008;
        public static final int common_signin_btn_icon_normal_light=0x7f020009;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000b;
        public static final int common_signin_btn_text_dark=0x7f02000c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02000f;
        public static final int common_signin_btn_text_disabled_light=0x7f020010;
        public static final int common_signin_btn_text_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_focus_light=0x7f020012;
        public static final int common_signin_btn_text_light=0x7f020013;
        public static final int common_signin_btn_text_normal_dark=0x7f020014;
        public static final int common_signin_btn_text_normal_light=0x7f020015;
        public static final int common_signin_btn_text_pressed_dark=0x7f020016;
        public static final int common_signin_btn_text_pressed_light=0x7f020017;
        public static final int contacts=0x7f020018;
        public static final int ic_plusone_medium_off_client=0x7f020019;
        public static final int ic_plusone_small_off_client=0x7f02001a;
        public static final int ic_plusone_standard_off_client=0x7f02001b;
        public static final int ic_plusone_tall_off_client=0x7f02001c;
        public static final int redirectcall_green=0x7f02001d;
        public static final int redirectcall_red=0x7f02001e;
    }
    public static final class id {
        public static final int Widget=0x7f06000c;
        public static final int adView=0x7f06000b;
        public static final int button=0x7f06000d;
        public static final int button_contacts=0x7f060007;
        public static final int button_off=0x7f060009;
        public static final int button_on=0x7f06000a;
        public static final int duration=0x7f060008;
        public static final int hybrid=0x7f060004;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int phonenumber=0x7f060006;
        public static final int satellite=0x7f060002;
        public static final int terrain=0x7f060003;
        public static final int textView1=0x7f060005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
        public static final int widget=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f07001c;
        public static final int auth_client_needs_enabling_title=0x7f070015;
        public static final int auth_client_needs_installation_title=0x7f070016;
        public static final int auth_client_needs_update_title=0x7f070017;
        public static final int auth_client_play_services_err_notification_msg=0x7f070018;
        public static final int auth_client_requested_by_msg=0x7f070019;
        public static final int auth_client_using_bad_version_title=0x7f070014;
        public static final int clearHistory=0x7f07002c;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f070010;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070011;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int contacts=0x7f070028;
        public static final int et_callredirect=0x7f07001d;
        public static final int et_duration=0x7f07001e;
        public static final int ja=0x7f070022;
        public static final int key_admob_id=0x7f07001b;
        public static final int location_client_powered_by_google=0x7f07001a;
        public static final int nein=0x7f070023;
        public static final int no_phonenumber_specified=0x7f070027;
        public static final int notification_id_key=0x7f070024;
        public static final int off=0x7f070021;
        public static final int on=0x7f070020;
        public static final int phonenumber=0x7f07001f;
        public static final int pickphonenumber=0x7f070029;
        public static final int pro_version_question=0x7f07002b;
        public static final int redirect_off=0x7f070026;
        public static final int redirect_on=0x7f070025;
        public static final int shareduserid=0x7f07002a;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
         */
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#adSize}
  attribute's value can be found in the {@link #AdsAttrs} array.
  */
        public static final int AdsAttrs_adSize = 0;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#adSizes}
  attribute's value can be found in the {@link #AdsAttrs} array.
  */
        public static final int AdsAttrs_adSizes = 1;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#adUnitId}
  attribute's value can be found in the {@link #AdsAttrs} array.
  */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a MapAttrs.
         */
        public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#cameraBearing}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_cameraBearing = 1;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#cameraTargetLat}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_cameraTargetLat = 2;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#cameraTargetLng}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_cameraTargetLng = 3;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#cameraTilt}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_cameraTilt = 4;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#cameraZoom}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_cameraZoom = 5;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#mapType}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_mapType = 0;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#uiCompass}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_uiCompass = 6;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#uiRotateGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_uiRotateGestures = 7;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#uiScrollGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_uiScrollGestures = 8;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#uiTiltGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_uiTiltGestures = 9;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#uiZoomControls}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_uiZoomControls = 10;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#uiZoomGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_uiZoomGestures = 11;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#useViewLifecycle}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_useViewLifecycle = 12;
        /** <p>This symbol is the offset where the {@link de.ixtalia.redirectcall.R.attr#zOrderOnTop}
  attribute's value can be found in the {@link #MapAttrs} array.
  */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
    }
}
