package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int u_push_notification_banner_image = 2131100121;
        public static final int u_push_notification_content = 2131100122;
        public static final int u_push_notification_icon = 2131100123;
        public static final int u_push_notification_title = 2131100124;
        public static final int u_push_notification_top = 2131100125;

        private id() {
        }
    }

    public static final class layout {
        public static final int upush_bar_image_notification = 2131230874;
        public static final int upush_notification_banner = 2131230875;

        private layout() {
        }
    }

    public static final class style {
        public static final int UPushNotifyActivity = 2131492871;

        private style() {
        }
    }
}
