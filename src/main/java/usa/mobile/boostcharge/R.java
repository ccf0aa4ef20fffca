package usa.mobile.boostcharge;

public final class R {
    public static final class array {
        public static final int ans=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int act=0x7f020000;
        public static final int b1=0x7f020001;
        public static final int b2=0x7f020002;
        public static final int b3=0x7f020003;
        public static final int backoff=0x7f020004;
        public static final int backon=0x7f020005;
        public static final int bm=0x7f020006;
        public static final int des=0x7f020007;
        public static final int ic_launcher=0x7f020008;
    }
    public static final class id {
        public static final int bac=0x7f070003;
        public static final int ddspinner=0x7f070002;
        public static final int moreapp=0x7f070006;
        public static final int rateapp=0x7f070004;
        public static final int ssq=0x7f070001;
        public static final int startapp=0x7f070005;
        public static final int xxx=0x7f070000;
    }
    public static final class layout {
        public static final int menu=0x7f030000;
        public static final int mm=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040005;
        public static final int rta_dialog_cancel=0x7f040003;
        public static final int rta_dialog_message=0x7f040001;
        public static final int rta_dialog_no=0x7f040004;
        public static final int rta_dialog_ok=0x7f040002;
        public static final int rta_dialog_title=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
