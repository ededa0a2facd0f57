package com.lorbetec.bzby;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_normal=0x7f020000;
        public static final int back_pressed=0x7f020001;
        public static final int btn_back=0x7f020002;
        public static final int btn_close=0x7f020003;
        public static final int btn_confirm=0x7f020004;
        public static final int btn_exchange=0x7f020005;
        public static final int btn_exchange_close=0x7f020006;
        public static final int btn_later=0x7f020007;
        public static final int btn_pass=0x7f020008;
        public static final int btn_tcyx_normal_bztx=0x7f020009;
        public static final int btn_tcyx_normal_sj=0x7f02000a;
        public static final int btn_tcyx_normal_zbsj=0x7f02000b;
        public static final int btn_tcyx_pressed_bztx=0x7f02000c;
        public static final int btn_tcyx_pressed_sj=0x7f02000d;
        public static final int btn_tcyx_pressed_zbsj=0x7f02000e;
        public static final int btn_update=0x7f02000f;
        public static final int close_normal=0x7f020010;
        public static final int close_pressed=0x7f020011;
        public static final int exit=0x7f020012;
        public static final int exit_bg2=0x7f020013;
        public static final int icon=0x7f020014;
        public static final int notification=0x7f020015;
        public static final int shape_type=0x7f020016;
        public static final int start=0x7f020017;
        public static final int sure_normal=0x7f020018;
        public static final int sure_pressed=0x7f020019;
        public static final int ui_btn_normal_dh=0x7f02001a;
        public static final int ui_btn_normal_duihuan=0x7f02001b;
        public static final int ui_btn_normal_x=0x7f02001c;
        public static final int ui_btn_pressed_dh=0x7f02001d;
        public static final int ui_btn_pressed_duihuan=0x7f02001e;
        public static final int ui_btn_pressed_x=0x7f02001f;
        public static final int ui_img_dh_bg=0x7f020020;
        public static final int ui_img_tishi_bg=0x7f020021;
    }
    public static final class id {
        public static final int btn_back=0x7f060012;
        public static final int btn_close=0x7f06000c;
        public static final int btn_confirm=0x7f060013;
        public static final int common_text=0x7f060017;
        public static final int download_icon=0x7f060006;
        public static final int download_progressBar=0x7f060008;
        public static final int download_textView=0x7f060007;
        public static final int edt_exchange_word=0x7f060003;
        public static final int evalues_text=0x7f060014;
        public static final int exchange_bg=0x7f060001;
        public static final int exchange_btn=0x7f060004;
        public static final int exchange_exit=0x7f060005;
        public static final int exchange_main=0x7f060000;
        public static final int exchange_word_bg=0x7f060002;
        public static final int exit_back=0x7f06000a;
        public static final int gameList=0x7f060010;
        public static final int layout_main=0x7f060009;
        public static final int ly_exit_body=0x7f06000d;
        public static final int ly_exit_bottom=0x7f060011;
        public static final int ly_exit_top=0x7f06000b;
        public static final int no_moretips_btn=0x7f060019;
        public static final int no_update_btn=0x7f06001a;
        public static final int progressBar=0x7f06000f;
        public static final int relativeLayout1=0x7f060016;
        public static final int setting_tip_layout=0x7f060015;
        public static final int tip=0x7f06000e;
        public static final int update_btn=0x7f06001b;
        public static final int update_list=0x7f060018;
        public static final int wgi_image=0x7f06001c;
        public static final int wgi_text=0x7f06001d;
    }
    public static final class layout {
        public static final int dialog_exchange=0x7f030000;
        public static final int download_notify=0x7f030001;
        public static final int exit_layout=0x7f030002;
        public static final int text_list_item=0x7f030003;
        public static final int update_tip=0x7f030004;
        public static final int widget_g_item=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int update_url=0x7f040001;
    }
    public static final class style {
        public static final int fill_dialog=0x7f050000;
    }
}
