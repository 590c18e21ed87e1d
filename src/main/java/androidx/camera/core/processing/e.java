/*
 * Runs one of three deferred actions by kind, each a static call with the single stored target: a
 * DefaultSurfaceProcessor for 0, a public key credential controller for 1, and a
 * MaterialTimePicker for any other kind.
 */
package androidx.camera.core.processing;

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class e implements Runnable {
    // Selects the action performed by run().
    public final int a;
    /**
     * Its runtime type must match the kind, or run() fails with ClassCastException.
     */
    public final Object b;

    public e(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) this.b);
                return;
            case 1:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$5hlDM94MjJzc7w2nd16ozsS7vqI((CredentialProviderCreatePublicKeyCredentialController) this.b);
                return;
            default:
                MaterialTimePicker.D((MaterialTimePicker) this.b);
                return;
        }
    }
}
