package androidx.credentials;

public final class R {

    public static final class drawable {
        public static int ic_other_sign_in = 2131231083;
        public static int ic_passkey = 2131231084;
        public static int ic_password = 2131231085;

        private drawable() {}
    }

    public static final class id {
        public static int androidx_credential_pendingCredentialRequest = 2131361994;

        private id() {}
    }

    public static final class string {
        public static int android_credentials_TYPE_PASSWORD_CREDENTIAL = 2131951699;
        public static int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2131951700;

        private string() {}
    }

    private R() {}
}
