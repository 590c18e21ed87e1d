/*
 * Forwards the scanned file path and its content Uri from the MediaScannerConnection scan-complete
 * callback to Recorder.RecordingRecord.a.
 */
package androidx.camera.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final /* synthetic */ class a0 implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        Recorder.RecordingRecord.a(str, uri);
    }
}
