/*
 * Sends each permission result of this fragment, after the base handling, to the shared
 * PermissionHelper along with the fragment itself, so the helper can match the request.
 */
package at.privatra.sdk.ui;

import androidx.annotation.NonNull;

/**
 * Base of the SDK screens that ask for permissions: the answers of their requests go to
 * PermissionHelper, which calls the requester's callback.
 */
public class BCPermissionFragment extends BCFragmentBase {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
