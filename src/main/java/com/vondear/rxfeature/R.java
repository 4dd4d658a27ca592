package com.vondear.rxfeature;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int capture = 2131230842;
        public static final int code_icon = 2131230843;
        public static final int kakalib_scan_ray = 2131230920;
        public static final int linecode_icon = 2131230922;
        public static final int s_img = 2131230957;
        public static final int s_left_jiantou = 2131230958;
        public static final int s_light = 2131230959;
        public static final int scan_mask = 2131230962;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_version_code = 2131296267;
        public static final int auto_focus = 2131296308;
        public static final int bottom_mask = 2131296321;
        public static final int capture_containter = 2131296333;
        public static final int capture_crop_layout = 2131296334;
        public static final int capture_preview = 2131296335;
        public static final int capture_scan_line = 2131296336;
        public static final int complete_password = 2131296347;
        public static final int complete_qrpaword = 2131296348;
        public static final int complete_zhuce = 2131296349;
        public static final int decode = 2131296364;
        public static final int decode_failed = 2131296365;
        public static final int decode_succeeded = 2131296366;
        public static final int encode_failed = 2131296382;
        public static final int encode_succeeded = 2131296383;
        public static final int gridview = 2131296406;
        public static final int imageView1 = 2131296418;
        public static final int imageView2 = 2131296419;
        public static final int launch_product_query = 2131296455;
        public static final int left_mask = 2131296461;
        public static final int ll_scan_help = 2131296468;
        public static final int quit = 2131296538;
        public static final int register_phone_edittext = 2131296545;
        public static final int restart_preview = 2131296551;
        public static final int return_scan_result = 2131296552;
        public static final int right_mask = 2131296555;
        public static final int rl_title = 2131296560;
        public static final int search_book_contents_failed = 2131296578;
        public static final int search_book_contents_succeeded = 2131296579;
        public static final int split = 2131296621;
        public static final int top_back = 2131296669;
        public static final int top_mask = 2131296670;
        public static final int top_openpicture = 2131296671;
        public static final int webview = 2131296718;
        public static final int zhuce_title = 2131296726;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_scaner_code = 2131492906;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755064;

        private string() {
        }
    }
}
