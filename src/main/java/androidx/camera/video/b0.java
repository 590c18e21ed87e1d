/*
 * Consumer that casts each received object to Uri and passes it to Recorder.RecordingRecord.b.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

public final /* synthetic */ class b0 implements Consumer {
    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        Recorder.RecordingRecord.b((Uri) obj);
    }
}
