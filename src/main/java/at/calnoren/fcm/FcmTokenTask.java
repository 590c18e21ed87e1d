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
        // Ids 0 to 3 select fixed actions. Any other id runs the cache-directory branch.
        switch (this.id) {
            case 0: {
                java.lang.String token = (java.lang.String) this.arg;
                try {
                    int flags = at.calnoren.fcm.FCMMessagingService.defaultFlags;
                    // Saving and push re-registration are skipped when the token matches the
                    // stored one. The Helpshift call below runs on every refresh.
                    if (at.calnoren.fcm.FCMMessagingService.AuthTokenProvider.getAuthToken() == null || !kotlin.text.o.q(at.calnoren.fcm.FCMMessagingService.AuthTokenProvider.getAuthToken(), token, false)) {
                        at.calnoren.mpccore.repo.authentication.AuthenticationDataSource value;
                        try {
                            value = (at.calnoren.mpccore.repo.authentication.AuthenticationDataSource) ((kotlin.Lazy) at.calnoren.mpccore.repo.di.RepoKoinComponent.authenticationRepo).getValue();
                        } catch (java.lang.Exception e) {
                            co.touchlab.kermit.a logger = co.touchlab.kermit.i.c;
                            java.lang.String tag = co.touchlab.kermit.e.b;
                            co.touchlab.kermit.Severity severity = co.touchlab.kermit.Severity.Error;
                            // Logs only when the configured minimum severity is Error or lower.
                            if (((co.touchlab.kermit.f) logger.b_3).a.compareTo(severity) <= 0) {
                                logger.a(severity, tag, e, "AuthenticationRepo could not be initialized");
                            }
                            // This is rethrown, but the outer catch swallows it, so the token is
                            // then not saved.
                            throw new at.calnoren.mpccore.error.MPCException(new at.calnoren.mpccore.error.MPCError.NotInitialized(e));
                        }
                        value.saveAccessToken(token);
                        com.pushwoosh.firebase.PushwooshFcmHelper.onTokenRefresh(token);
                    }
                    com.helpshift.c.d(token);
                    return kotlin.Unit.INSTANCE;
                } catch (java.lang.Exception e2) {
                    com.google.firebase.perf.logging.b.d("Failed to complete token refresh", e2);
                    return kotlin.Unit.INSTANCE;
                }
            }
            case 1: {
                java.lang.Object[] activities = new java.lang.Object[]{(at.calnoren.gui.activity.card.createedit.EditCardActivity) this.arg};
                int flags = at.calnoren.gui.activity.card.createedit.EditCardActivity.flags;
                return coil.util.m.c(activities);
            }
            case 2:
                ((at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel) this.arg).selectedType.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                return coil.util.m.c((at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment) this.arg);
            default: {
                android.content.Context context = (android.content.Context) this.arg;
                android.graphics.Bitmap.Config[] configs = coil.util.i.a_4;
                java.io.File cacheDir = context.getCacheDir();
                // getCacheDir can return null. This fails fast instead of returning null.
                if (cacheDir == null) {
                    throw new java.lang.IllegalStateException("cacheDir == null");
                }
                // The result of mkdirs is ignored. The directory is returned even if it could not
                // be created.
                cacheDir.mkdirs();
                return cacheDir;
            }
        }
    }
}
