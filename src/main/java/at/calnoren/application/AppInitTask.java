/*
 * Runs one of two deferred startup jobs as a Kotlin Function0, choosing it by the variant fixed at
 * construction. The context must be the application subclass for variant 0 and the insurance
 * activity otherwise. Variant 0 gets the authentication repository from a lazy holder, asks Play
 * services for the advertising id and saves it. If the repository cannot be created, the error is
 * logged and replaced by an MPCException. Any throwable from either branch leaves invoke through
 * sneakyThrow without wrapping.
 */
package at.calnoren.application;

import android.content.ContextWrapper;

import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity;
import at.calnoren.mpccore.error.MPCError;
import at.calnoren.mpccore.error.MPCException;
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource;
import at.calnoren.mpccore.repo.di.RepoKoinComponent;

import co.touchlab.kermit.Severity;

import coil.util.m;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Variant 0 passes the advertising id to the authentication repository;
// any other variant wraps the insurance activity into a parameter holder.
public final class AppInitTask implements Function0<Object> {
    public final int variant;
    public final ContextWrapper context;

    public AppInitTask(ContextWrapper context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        try {
            switch (variant) {
                case 0: {
                    MobilePocketApplication application = (MobilePocketApplication) context;
                    MobilePocketApplication instance = MobilePocketApplication.instance;
                    AuthenticationDataSource authenticationRepo;
                    try {
                        authenticationRepo = (AuthenticationDataSource) ((Lazy) RepoKoinComponent.authenticationRepo)
                                .getValue();
                    } catch (Exception e) {
                        co.touchlab.kermit.a logger = co.touchlab.kermit.i.c;
                        String tag = co.touchlab.kermit.e.b;
                        Severity severity = Severity.Error;
                        // The message is logged only if the threshold read here compares at or
                        // below Severity.Error.
                        if (((co.touchlab.kermit.f) logger.b_3).a.compareTo(severity) <= 0) {
                            logger.a(severity, tag, e, "AuthenticationRepo could not be initialized");
                        }
                        throw new MPCException(new MPCError.NotInitialized(e));
                    }
                    // This is a blocking Play services call that declares checked exceptions and
                    // must run off the main thread; its failures reach the outer catch.
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
                    // A null id is saved as an empty string, so the repository always receives a
                    // non-null value.
                    authenticationRepo.saveAdvertisingId(id == null ? "" : id);
                    return Unit.INSTANCE;
                }
                default: {
                    Object[] parameters = {(CreateEditInsuranceActivity) context};
                    int stability = CreateEditInsuranceActivity.STABILITY;
                    return m.c(parameters);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, so a ClassCastException or Play services
            // error reaches the caller with its own type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions that invoke() cannot declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
