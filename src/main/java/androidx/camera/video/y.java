/*
 * Consumer that passes the MediaStoreOutputOptions, the Context and each received object, cast to
 * Uri, to Recorder.RecordingRecord.c.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final /* synthetic */ class y implements Consumer {
    public final /* synthetic */ MediaStoreOutputOptions a;
    public final /* synthetic */ Context b;

    public /* synthetic */ y(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
        // The constructor takes the Context first but stores it in b, and stores the options in a.
        this.a = mediaStoreOutputOptions;
        this.b = context;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        Recorder.RecordingRecord.c(this.a, this.b, (Uri) obj);
    }
}
