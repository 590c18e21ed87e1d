/*
 * One Function1 whose behaviour is picked by the $arity selector fixed at construction; the types
 * of receiver$0 and receiver$1 depend on that selector. Selector 0 posts work for a
 * DiscoveryRequest onto a view's queue. Selector 1 passes a splash view model's readiness into a
 * MediatorLiveData. Any other value returns the result of an insurance database insert-or-update
 * transaction for the captured InsuranceLocal.
 */
package at.calnoren.gui.activity.card.detail.fragments;

import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import at.calnoren.gui.activity.card.detail.viewmodels.DiscoveryRequest;
import at.calnoren.gui.activity.splash.SplashViewModel;
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabaseImpl;
import at.calnoren.mpccore.local.models.InsuranceLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Located in the at.calnoren.gui.activity.card.detail.fragments
 */
public final class CardDetailsCallback implements Function1 {
    public final int $arity;
    public final Object receiver$0;
    public final Object receiver$1;

    public CardDetailsCallback(int i, Object obj, Object obj2) {
        this.$arity = i;
        this.receiver$0 = obj;
        this.receiver$1 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$arity) {
            case 0:
                View view = (View) this.receiver$0;
                CardDetailsFragment fragment = (CardDetailsFragment) this.receiver$1;
                DiscoveryRequest request = (DiscoveryRequest) obj;
                // Posting means the runnable runs later on the view's UI thread, not inside this
                // callback.
                view.post(new androidx.camera.view.h(3, fragment, request));
                return Unit.INSTANCE;
            case 1:
                SplashViewModel splashViewModel = (SplashViewModel) this.receiver$0;
                MediatorLiveData mediatorLiveData = (MediatorLiveData) this.receiver$1;
                Object value = (Boolean) obj;
                // The incoming Boolean plays no part here; only the splash view model's own
                // readiness decides, and nothing is set while it is not ready.
                if (splashViewModel.isReady()) {
                    mediatorLiveData.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                return MPCInsurancesDatabaseImpl.insertOrUpdateTransaction((MPCInsurancesDatabaseImpl) this.receiver$0, (InsuranceLocal) this.receiver$1, (app.cash.sqldelight.n) obj);
        }
    }
}
