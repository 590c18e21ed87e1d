/*
 * On each change, starts a scan at once when the camera permission is granted; otherwise it marks
 * the permission as pending and requests it under request code 5001.
 */
package at.calnoren.gui.activity.card.createedit;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

public final class CameraPermissionObserver implements Observer {
    public final EditCardActivity activity;

    public CameraPermissionObserver(EditCardActivity editCardActivity) {
        this.activity = editCardActivity;
    }

    @Override
    public final void onChanged(Object value) {
        int ignored = EditCardActivity.$stable;
        EditCardActivity editCardActivity = this.activity;
        // 0 is PackageManager.PERMISSION_GRANTED; the observed value itself is never read.
        if (ContextCompat.checkSelfPermission(editCardActivity, "android.permission.CAMERA") == 0) {
            editCardActivity.launchScan(true);
        } else {
            editCardActivity.setCameraPermissionPending(true);
            editCardActivity.requestPermissionsAndTrack(new String[]{"android.permission.CAMERA"}, 5001);
        }
    }
}
