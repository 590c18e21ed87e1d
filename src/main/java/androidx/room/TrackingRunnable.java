/*
 * A Runnable that, when kind is 0, passes target to RoomTrackingLiveData.b, and for any other kind
 * treats target as a RichMediaWebActivity and passes it to RichMediaWebActivity.e.
 */
package androidx.room;

import com.pushwoosh.inapp.view.RichMediaWebActivity;

public final class TrackingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TrackingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RoomTrackingLiveData.b((RoomTrackingLiveData) target);
                return;
            default:
                RichMediaWebActivity.e((RichMediaWebActivity) target);
                return;
        }
    }
}
