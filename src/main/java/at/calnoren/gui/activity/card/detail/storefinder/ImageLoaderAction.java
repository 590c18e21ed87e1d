/*
 * Koin parameter provider that wraps the storefinder activity into a ParametersHolder on each
 * call, so an injected dependency can receive the activity as its parameter.
 */
package at.calnoren.gui.activity.card.detail.storefinder;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.storefinder
 */
public final class ImageLoaderAction implements Function0<ParametersHolder> {
    public final StorefinderActivity activity;

    public ImageLoaderAction(StorefinderActivity storefinderActivity) {
        this.activity = storefinderActivity;
    }

    @Override
    public final ParametersHolder invoke() {
        return ParametersHolderKt.parametersOf(this.activity);
    }
}
