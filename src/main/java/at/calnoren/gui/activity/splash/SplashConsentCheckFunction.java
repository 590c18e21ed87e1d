/*
 * Function1 callback that marks the given MediatorLiveData true on any invocation made while the
 * splash view model is ready; the invocation argument is ignored.
 */
package at.calnoren.gui.activity.splash;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashConsentCheckFunction implements Function1 {
    public final SplashViewModel viewModel;
    public final MediatorLiveData liveData;

    public SplashConsentCheckFunction(SplashViewModel viewModel, MediatorLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(Object o) {
        // A call while not ready leaves the mediator unchanged; readiness is checked again on each
        // invocation.
        if (viewModel.isReady()) {
            Boolean ready = Boolean.TRUE;
            liveData.setValue(ready);
        }
        // Unit satisfies the Function1 return type.
        return Unit.INSTANCE;
    }
}
