package androidx.core.remoteviews;

public final class R {

    public static final class layout {
        public static int invalid_list_item = 2131559143;

        private layout() {}
    }

    private R() {}
}
