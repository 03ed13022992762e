package com.melrerel.resources;

public final class R {
    public static final class drawable {
        public static final int melrerel_default_icon = 0x7f020059;
        public static final int btn_bottom_center = 0x7f02006d;
        public static final int btn_bottom_left = 0x7f02006e;
        public static final int btn_bottom_right = 0x7f02006f;
        public static final int btn_mid_center = 0x7f020070;
        public static final int btn_mid_left = 0x7f020071;
        public static final int btn_mid_right = 0x7f020072;
        public static final int btn_upper_center = 0x7f020073;
        public static final int btn_upper_left = 0x7f020074;
        public static final int btn_upper_right = 0x7f020075;
        public static final int buttons_seperator_down = 0x7f020076;
        public static final int buttons_seperator_middle = 0x7f020077;
        public static final int buttons_seperator_up = 0x7f020078;
        public static final int footer = 0x7f02007a;
        public static final int header = 0x7f02007b;
        public static final int header_close_seprator_down = 0x7f02007c;
        public static final int header_close_seprator_middle = 0x7f02007d;
        public static final int header_close_seprator_up = 0x7f02007e;
        public static final int ic_pulltorefresh_arrow = 0x7f02008b;
        public static final int icn_close = 0x7f020098;
        public static final int icn_feedback = 0x7f020099;
        public static final int icn_inbox = 0x7f02009a;
        public static final int icn_moreapps = 0x7f02009b;
        public static final int inbox_icon = 0x7f02009d;
        public static final int logo = 0x7f02009f;
        public static final int more_apps = 0x7f0200a0;
        public static final int no_connection = 0x7f0200a1;
        public static final int oops = 0x7f0200a2;
        public static final int thank_you = 0x7f0200a5;
    }

    public static final class string {
        public static final int melrerel_logo = 0x7f0c0015;
        public static final int close_icon = 0x7f0c0016;
        public static final int date = 0x7f0c001c;
        public static final int delete = 0x7f0c001d;
        public static final int feedback_icon = 0x7f0c0027;
        public static final int feedback_title = 0x7f0c0028;
        public static final int hello = 0x7f0c002b;
        public static final int inbox_icon = 0x7f0c002c;
        public static final int inbox_title = 0x7f0c002d;
        public static final int mark_as_read = 0x7f0c002f;
        public static final int message_content = 0x7f0c0030;
        public static final int message_title = 0x7f0c0031;
        public static final int more_apps_icon = 0x7f0c0032;
        public static final int more_apps_title = 0x7f0c0033;
        public static final int no_messages_yet = 0x7f0c0036;
        public static final int oops_icon = 0x7f0c0037;
        public static final int oops_logo = 0x7f0c0038;
        public static final int oops_message = 0x7f0c0039;
        public static final int open_feedback = 0x7f0c003a;
        public static final int open_more_apps = 0x7f0c003b;
        public static final int powered_by = 0x7f0c003d;
        public static final int pull_to_refresh_pull_label = 0x7f0c0041;
        public static final int pull_to_refresh_refreshing_label = 0x7f0c0042;
        public static final int pull_to_refresh_release_label = 0x7f0c0043;
        public static final int pull_to_refresh_tap_label = 0x7f0c0044;
        public static final int separator = 0x7f0c0046;
    }

    public static final class id {
        public static final int api = 0x7f090098;
        public static final int melrerel_default_delete_button = 0x7f090063;
        public static final int melrerel_default_empty_inbox = 0x7f090058;
        public static final int melrerel_default_feedback_error_message = 0x7f09004c;
        public static final int melrerel_default_feedback_progress_bar = 0x7f09004b;
        public static final int melrerel_default_feedback_title = 0x7f090047;
        public static final int melrerel_default_feedback_webview = 0x7f090049;
        public static final int melrerel_default_inbox_list = 0x7f090057;
        public static final int melrerel_default_inbox_list_frame = 0x7f090055;
        public static final int melrerel_default_inbox_message_date = 0x7f090061;
        public static final int melrerel_default_inbox_message_description = 0x7f090062;
        public static final int melrerel_default_inbox_message_error_message = 0x7f090067;
        public static final int melrerel_default_inbox_message_layout = 0x7f09005f;
        public static final int melrerel_default_inbox_message_progress_bar = 0x7f090066;
        public static final int melrerel_default_inbox_message_title = 0x7f090060;
        public static final int melrerel_default_inbox_message_webview = 0x7f090064;
        public static final int melrerel_default_inbox_title = 0x7f090054;
        public static final int melrerel_default_moreapps_error_message = 0x7f09006e;
        public static final int melrerel_default_moreapps_progress_bar = 0x7f09006d;
        public static final int melrerel_default_moreapps_title = 0x7f09006a;
        public static final int melrerel_default_moreapps_webview = 0x7f09006b;
        public static final int melrerel_default_pull_to_refresh_header = 0x7f09006f;
        public static final int melrerel_default_pull_to_refresh_image = 0x7f090071;
        public static final int melrerel_default_pull_to_refresh_progress = 0x7f090070;
        public static final int melrerel_default_pull_to_refresh_text = 0x7f090072;
        public static final int melrerel_default_pull_to_refresh_updated_at = 0x7f090073;
        public static final int melrerel_logo = 0x7f090050;
        public static final int close_icon = 0x7f090048;
        public static final int empty_inbox_image = 0x7f09005a;
        public static final int feedback_button = 0x7f09005b;
        public static final int feedback_footer = 0x7f09004a;
        public static final int feedback_header = 0x7f090045;
        public static final int feedback_icon = 0x7f090046;
        public static final int inbox_buttons = 0x7f090059;
        public static final int inbox_footer = 0x7f09005e;
        public static final int inbox_footer_wrapper = 0x7f090056;
        public static final int inbox_header = 0x7f090052;
        public static final int inbox_icon = 0x7f090053;
        public static final int inbox_message_footer = 0x7f090065;
        public static final int more_apps_icon = 0x7f090069;
        public static final int moreapps_button = 0x7f09005d;
        public static final int moreapps_footer = 0x7f09006c;
        public static final int moreapps_header = 0x7f090068;
        public static final int oops_icon = 0x7f09004f;
        public static final int oops_logo = 0x7f09004d;
        public static final int powered_by = 0x7f090051;
        public static final int separator = 0x7f09005c;
        public static final int textView1 = 0x7f09004e;
    }
    public static final class menu {
        public static final int debug = 0x7f0e0000;
    }
    public static final class color {
        public static final int melrerel_default_inbox_message_content_pressed_color = 0x7f080006;
        public static final int melrerel_default_inbox_message_content_read_color = 0x7f080007;
        public static final int melrerel_default_inbox_message_content_unread_color = 0x7f080008;
        public static final int melrerel_default_inbox_message_pressed_backgound_color = 0x7f080009;
        public static final int melrerel_default_inbox_message_pressed_color = 0x7f08000a;
        public static final int melrerel_default_inbox_message_read_backgound_color = 0x7f08000b;
        public static final int melrerel_default_inbox_message_read_color = 0x7f08000c;
        public static final int melrerel_default_inbox_message_unread_backgound_color = 0x7f08000d;
        public static final int melrerel_default_inbox_message_unread_color = 0x7f08000e;
        public static final int black = 0x7f08000f;
        public static final int buttons_background = 0x7f080010;
        public static final int date_color = 0x7f080016;
        public static final int delete_button_color = 0x7f080017;
        public static final int footer_background_color = 0x7f080020;
        public static final int grey05 = 0x7f080021;
        public static final int header_background_color = 0x7f080022;
        public static final int inbox_background_color = 0x7f080023;
        public static final int no_messages_yet = 0x7f080025;
        public static final int oops_message_color = 0x7f080026;
        public static final int orange4 = 0x7f080027;
        public static final int orange5 = 0x7f080028;
        public static final int pressed = 0x7f080029;
        public static final int red1 = 0x7f08002a;
        public static final int red2 = 0x7f08002b;
        public static final int white = 0x7f080031;
        public static final int yellow1 = 0x7f080032;
        public static final int yellow2 = 0x7f080033;
    }
    public static final class layout {
        public static final int melrerel_default_feedback_layout = 0x7f03001c;
        public static final int melrerel_default_inbox_layout = 0x7f03001d;
        public static final int melrerel_default_inbox_list_item_view = 0x7f03001e;
        public static final int melrerel_default_inbox_message = 0x7f03001f;
        public static final int melrerel_default_moreapps_layout = 0x7f030020;
        public static final int melrerel_default_pull_to_refresh_header = 0x7f030021;
        public static final int delete_button = 0x7f030022;
    }
    public static final class raw {
        public static final int alpha = 0x7f060000;
        public static final int appoxeesound = 0x7f060001;
    }
}
