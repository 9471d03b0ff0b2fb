package com.fentalix.screensaver.jmmh2;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int click=0x7f020001;
        public static final int gif1_f01=0x7f020002;
        public static final int gif1_f02=0x7f020003;
        public static final int gif1_f03=0x7f020004;
        public static final int gif1_f04=0x7f020005;
        public static final int gif1_f05=0x7f020006;
        public static final int gif1_f06=0x7f020007;
        public static final int gif1_f07=0x7f020008;
        public static final int gif1_f08=0x7f020009;
        public static final int gif1_f09=0x7f02000a;
        public static final int gif1_f10=0x7f02000b;
        public static final int gif1_f11=0x7f02000c;
        public static final int gif1_f12=0x7f02000d;
        public static final int gif1_f13=0x7f02000e;
        public static final int gif1_f14=0x7f02000f;
        public static final int gif1_f15=0x7f020010;
        public static final int gif1_f16=0x7f020011;
        public static final int gif2_f01=0x7f020012;
        public static final int gif2_f02=0x7f020013;
        public static final int gif2_f03=0x7f020014;
        public static final int gif2_f04=0x7f020015;
        public static final int gif2_f05=0x7f020016;
        public static final int gif2_f06=0x7f020017;
        public static final int gif2_f07=0x7f020018;
        public static final int gif2_f08=0x7f020019;
        public static final int gif2_f09=0x7f02001a;
        public static final int gif2_f10=0x7f02001b;
        public static final int gif2_f11=0x7f02001c;
        public static final int gif2_f12=0x7f02001d;
        public static final int gif2_f13=0x7f02001e;
        public static final int gif2_f14=0x7f02001f;
        public static final int gif2_f15=0x7f020020;
        public static final int gif2_f16=0x7f020021;
        public static final int gif2_f17=0x7f020022;
        public static final int gif2_f18=0x7f020023;
        public static final int gif3_f01=0x7f020024;
        public static final int gif3_f02=0x7f020025;
        public static final int gif3_f03=0x7f020026;
        public static final int gif3_f04=0x7f020027;
        public static final int gif3_f05=0x7f020028;
        public static final int gif3_f06=0x7f020029;
        public static final int gif3_f07=0x7f02002a;
        public static final int gif3_f08=0x7f02002b;
        public static final int gif3_f09=0x7f02002c;
        public static final int gif3_f10=0x7f02002d;
        public static final int gif3_f11=0x7f02002e;
        public static final int gif3_f12=0x7f02002f;
        public static final int gif3_f13=0x7f020030;
        public static final int gif3_f14=0x7f020031;
        public static final int gif3_f15=0x7f020032;
        public static final int gif3_f16=0x7f020033;
        public static final int gif3_f17=0x7f020034;
        public static final int gif3_f18=0x7f020035;
        public static final int gif3_f19=0x7f020036;
        public static final int gif3_f20=0x7f020037;
        public static final int gif3_f21=0x7f020038;
        public static final int gif3_f22=0x7f020039;
        public static final int gif3_f23=0x7f02003a;
        public static final int gif3_f24=0x7f02003b;
        public static final int icon=0x7f02003c;
        public static final int left_menu_no_use=0x7f02003d;
        public static final int left_menu_use=0x7f02003e;
        public static final int push_icon=0x7f02003f;
        public static final int right_menu_no_use=0x7f020040;
        public static final int right_menu_use=0x7f020041;
        public static final int snow=0x7f020042;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f060001;
        public static final int MainLayout=0x7f060000;
        public static final int main_layout=0x7f060006;
        public static final int main_menu_list1=0x7f060002;
        public static final int setting_and_setting=0x7f060004;
        public static final int setting_and_use_note=0x7f060005;
        public static final int setting_and_use_screensaver=0x7f060003;
    }
    public static final class layout {
        public static final int launch_view=0x7f030000;
        public static final int saver_view=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int close_screensaver=0x7f050012;
        public static final int close_screensaver_success_note=0x7f05001e;
        public static final int goto_setting=0x7f05001f;
        public static final int hava_no_use_right1=0x7f050022;
        public static final int hava_no_use_right2=0x7f050023;
        public static final int i_know=0x7f050025;
        public static final int launch_view_button=0x7f050004;
        public static final int launching=0x7f05000a;
        public static final int point_dialog_message=0x7f050005;
        public static final int point_dialog_position_button=0x7f050006;
        public static final int point_dialog_title=0x7f050007;
        public static final int postfix=0x7f050021;
        public static final int prefix=0x7f050020;
        public static final int quit_dialog_message=0x7f050009;
        public static final int quit_dialog_title=0x7f050008;
        public static final int service_description=0x7f05000e;
        public static final int set_success_dialog_message=0x7f05000c;
        public static final int set_success_dialog_position_button=0x7f05000d;
        public static final int set_success_dialog_title=0x7f05000b;
        public static final int setting=0x7f050014;
        public static final int setting_id=0x7f050015;
        public static final int setting_layout_id=0x7f05001a;
        public static final int setting_layout_list=0x7f05001c;
        public static final int use_note=0x7f050016;
        public static final int use_note_id=0x7f050017;
        public static final int use_note_layout_id=0x7f05001b;
        public static final int use_note_message=0x7f050024;
        public static final int use_screensaver=0x7f050011;
        public static final int use_screensaver_id=0x7f050013;
        public static final int use_screensaver_layout_id=0x7f050019;
        public static final int use_screensaver_success_note=0x7f05001d;
        public static final int use_wallpaper=0x7f05000f;
        public static final int use_wallpaper_id=0x7f050010;
        public static final int use_wallpaper_layout_id=0x7f050018;
        public static final int utils_back=0x7f050001;
        public static final int utils_no=0x7f050003;
        public static final int utils_yes=0x7f050002;
        public static final int waps_ad_back=0x7f05002d;
        public static final int waps_ad_get_points_failed1=0x7f05002f;
        public static final int waps_ad_get_points_failed2=0x7f050030;
        public static final int waps_ad_get_points_for_free=0x7f05002c;
        public static final int waps_ad_no_use_right1=0x7f050028;
        public static final int waps_ad_no_use_right2=0x7f050029;
        public static final int waps_ad_open_now=0x7f05002e;
        public static final int waps_ad_points_not_enough1=0x7f05002a;
        public static final int waps_ad_points_not_enough2=0x7f05002b;
        public static final int waps_ad_postfix=0x7f050027;
        public static final int waps_ad_prefix=0x7f050026;
    }
    public static final class xml {
        public static final int livepaper=0x7f040000;
    }
}
