/*
 * Runs runtime permission requests for a BCPermissionFragment and turns their results into
 * PermissionCallback answers. requestPermissions files each request under a new request code in
 * the pending map. The fragment must then hand its result to onRequestPermissionsResult with that
 * code, where the stored entry supplies the permissions, callback and settings texts. Codes are
 * issued and looked up only through the one instance.
 */
package at.privatra.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions for the SDK screens. Granted permissions call back at once. When
 * the system wants a reason shown, the request's title and message come first; a permission that
 * is denied for good shows the activate texts with a way to the app's settings.
 */
public final class PermissionHelper {

    /**
     * The first request code; each request that reaches the reason dialog or the system takes the
     * next one.
     */
    private static final int REQUEST_CODE_BASE = 0x4243;
    private static PermissionHelper instance;

    /**
     * Requests awaiting an answer, keyed by request code. An entry leaves when its result arrives
     * or when the reason dialog is cancelled.
     */
    private final SparseArray<Request> pending = new SparseArray<>();
    private int nextRequestCode = REQUEST_CODE_BASE;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermission(BCPermissionFragment fragment, String permission, PermissionCallback callback,
                                  String requestTitle, String requestMessage, String activateTitle, String activateMessage) {
        requestPermissions(fragment, new String[]{permission}, callback, requestTitle, requestMessage, activateTitle, activateMessage);
    }

    public void requestPermissions(final BCPermissionFragment fragment, final String[] permissions, final PermissionCallback callback,
                                   String requestTitle, String requestMessage, String activateTitle, String activateMessage) {
        // Nothing to ask: the callback runs before this method returns, and no code is used.
        if (allGranted(fragment, permissions)) {
            callback.onPermissionGranted();
            return;
        }
        // For example, the first request gets 0x4243 and the next 0x4244. Codes are never reused.
        final int requestCode = nextRequestCode++;
        // Stored before anything is shown or asked, so the later result always finds its entry.
        pending.put(requestCode, new Request(permissions, callback, activateTitle, activateMessage));
        // One permission that wants a reason is enough to show the dialog for the whole set.
        if (shouldShowRationale(fragment, permissions)) {
            fragment.showAlert(-1, requestTitle, requestMessage,
                    fragment.getString(R.string.privatra_sdk_ui_button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only after OK is the system asked, under the code already stored.
                            fragment.requestPermissions(permissions, requestCode);
                        }
                    },
                    fragment.getString(R.string.privatra_sdk_ui_payment_value_header_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel drops the entry, since no system result will follow for this
                            // code.
                            pending.remove(requestCode);
                            callback.onPermissionDenied();
                        }
                    });
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    void onRequestPermissionsResult(final BCPermissionFragment fragment, int requestCode, int[] grantResults) {
        // Codes this helper never issued are ignored and get no callback.
        Request request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        // Granted needs at least one result, and every result granted. An empty array, which
        // Android delivers for an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            request.callback.onPermissionGranted();
            return;
        }
        // Checked on the request's own permissions after the refusal. While any of them still
        // wants a reason, the settings dialog is skipped.
        if (!shouldShowRationale(fragment, request.permissions)) {
            // Denied for good: only the app's settings can grant it now.
            fragment.showAlert(-1, request.activateTitle, request.activateMessage,
                    fragment.getString(R.string.privatra_sdk_ui_bluebuy_open_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system's details page for this app, where its permissions
                            // can be switched on.
                            fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", fragment.requireContext().getPackageName(), null)));
                        }
                    },
                    fragment.getString(R.string.privatra_sdk_ui_payment_value_header_cancel), null);
        }
        // Denied is reported right away, even while the settings dialog shows; coming back from
        // settings brings no further callback.
        request.callback.onPermissionDenied();
    }

    private static boolean allGranted(BCPermissionFragment fragment, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty array counts as all granted.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(BCPermissionFragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * What the result needs later. The fragment isn't kept, because the result call passes it in
     * again.
     */
    private static final class Request {
        final String[] permissions;
        final PermissionCallback callback;
        final String activateTitle;
        final String activateMessage;

        Request(String[] permissions, PermissionCallback callback, String activateTitle, String activateMessage) {
            this.permissions = permissions;
            this.callback = callback;
            this.activateTitle = activateTitle;
            this.activateMessage = activateMessage;
        }
    }
}
