/*
 * Implements a Kotlin no-argument function whose behaviour depends on the id given at
 * construction, with arg as the single captured value cast to the type that branch expects. Id 0
 * handles a refreshed push token, ids 1 and 3 build Koin parameter holders, and id 2 sets the
 * EditBarcodeViewModel's selectedType to null. Any other id returns the context's cache directory.
 * If id and arg do not match, invoke fails with ClassCastException.
 */
package at.calnoren.fcm;

// Shared function body; id selects which captured action runs.
public final class FcmTokenTask implements kotlin.jvm.functions.Function0 {

    public final int id;
    public final java.lang.Object arg;

    public FcmTokenTask(java.lang.Object obj, int i) {
        this.id = i;
        this.arg = obj;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.id) {
            case 0: {
                java.lang.String token = (java.lang.String) this.arg;
                try {
                    // The backend save and the Pushwoosh refresh run only when the stored auth
                    // token is null or differs case-sensitively from the new token; an unchanged
                    // token goes straight to the Helpshift registration.
                    if (at.calnoren.fcm.FCMMessagingService.AuthTokenProvider.getAuthToken() == null || !kotlin.text.StringsKt.equals(at.calnoren.fcm.FCMMessagingService.AuthTokenProvider.getAuthToken(), token, false)) {
                        at.calnoren.mpccore.repo.authentication.AuthenticationDataSource value;
                        try {
                            value = (at.calnoren.mpccore.repo.authentication.AuthenticationDataSource) ((kotlin.Lazy) at.calnoren.mpccore.repo.di.RepoKoinComponent.authenticationRepo).getValue();
                        } catch (java.lang.Exception e) {
                            co.touchlab.kermit.Logger.Companion.e("AuthenticationRepo could not be initialized", e);
                            // The outer catch below catches this throw. A failed lookup is
                            // therefore logged twice, skips Helpshift, and invoke still returns
                            // Unit.
                            throw new at.calnoren.mpccore.error.MPCException(new at.calnoren.mpccore.error.MPCError.NotInitialized(e));
                        }
                        value.savePushToken(token);
                        com.pushwoosh.firebase.PushwooshFcmHelper.onTokenRefresh(token);
                    }
                    com.helpshift.Helpshift.registerPushToken(token);
                    return kotlin.Unit.INSTANCE;
                } catch (java.lang.Exception e2) {
                    co.touchlab.kermit.Logger.Companion.e("Failed to complete token refresh", e2);
                    return kotlin.Unit.INSTANCE;
                }
            }
            case 1: {
                // parametersOf takes varargs, so this array yields a single parameter, the
                // activity.
                java.lang.Object[] activities = new java.lang.Object[]{(at.calnoren.gui.activity.card.createedit.EditCardActivity) this.arg};
                return org.koin.core.parameter.ParametersHolderKt.parametersOf(activities);
            }
            case 2:
                ((at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel) this.arg).selectedType.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                return org.koin.core.parameter.ParametersHolderKt.parametersOf((at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment) this.arg);
            default: {
                // Example: new FcmTokenTask(context, 4).invoke() lands here. The result of mkdirs
                // is not checked, and only a null cache directory raises IllegalStateException.
                android.content.Context context = (android.content.Context) this.arg;
                java.io.File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    throw new java.lang.IllegalStateException("cacheDir == null");
                }
                cacheDir.mkdirs();
                return cacheDir;
            }
        }
    }
}
