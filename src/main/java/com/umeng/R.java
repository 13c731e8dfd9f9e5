package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231465;
        public static final int umeng_socialize_btn_bg = 2131231466;
        public static final int umeng_socialize_copy = 2131231467;
        public static final int umeng_socialize_copyurl = 2131231468;
        public static final int umeng_socialize_delete = 2131231469;
        public static final int umeng_socialize_edit_bg = 2131231470;
        public static final int umeng_socialize_menu_default = 2131231472;
        public static final int umeng_socialize_more = 2131231473;
        public static final int umeng_socialize_share_music = 2131231476;
        public static final int umeng_socialize_share_video = 2131231477;
        public static final int umeng_socialize_share_web = 2131231478;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297292;
        public static final int root = 2131297396;
        public static final int socialize_image_view = 2131297523;
        public static final int socialize_text_view = 2131297524;
        public static final int umeng_back = 2131297853;
        public static final int umeng_del = 2131297854;
        public static final int umeng_image_edge = 2131297855;
        public static final int umeng_share_btn = 2131297856;
        public static final int umeng_share_icon = 2131297857;
        public static final int umeng_socialize_follow = 2131297858;
        public static final int umeng_socialize_follow_check = 2131297859;
        public static final int umeng_socialize_share_bottom_area = 2131297860;
        public static final int umeng_socialize_share_edittext = 2131297861;
        public static final int umeng_socialize_share_titlebar = 2131297862;
        public static final int umeng_socialize_share_word_num = 2131297863;
        public static final int umeng_socialize_titlebar = 2131297864;
        public static final int umeng_title = 2131297865;
        public static final int umeng_web_title = 2131297866;
        public static final int webView = 2131297980;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493348;
        public static final int umeng_socialize_oauth_dialog = 2131493377;
        public static final int umeng_socialize_share = 2131493378;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820578;
        public static final int umeng_socialize_sharetodouban = 2131821098;
        public static final int umeng_socialize_sharetolinkin = 2131821099;
        public static final int umeng_socialize_sharetorenren = 2131821100;
        public static final int umeng_socialize_sharetosina = 2131821101;
        public static final int umeng_socialize_sharetotencent = 2131821102;
        public static final int umeng_socialize_sharetotwitter = 2131821103;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886583;
        public static final int umeng_socialize_popup_dialog = 2131886850;

        private style() {
        }
    }
}
