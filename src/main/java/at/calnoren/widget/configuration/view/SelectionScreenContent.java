/*
 * Composable body that picks one of two branches from the UI state. Each branch sits in its own
 * replace group and caches its callback object with remember, so recomposition reuses the object
 * until its inputs change.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import at.calnoren.widget.configuration.MPAppSelectionViewModel;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewMultiFunction;

import kotlin.Unit;

/**
 * Content of the selection screen: an empty screen when there are no catalog elements,
 * otherwise a lazy list of them.
 */
public final class SelectionScreenContent implements kotlin.jvm.functions.Function2 {
    public final MPAppSelectionViewModel.UiState uiState;
    public final kotlin.jvm.functions.Function1 onSelect;

    public SelectionScreenContent(MPAppSelectionViewModel.UiState uiState, kotlin.jvm.functions.Function1 onSelect) {
        this.uiState = uiState;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = (Integer) obj2;
        // The body is skipped only when the low two bits of the flags equal 2 and the composer
        // allows skipping. For example, flags 2 with skipping on go to skipToGroupEnd, while flags
        // 0 or 3 always run the body.
        if (((changedFlags & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing happens only while a trace is active, and this start is matched by
                // traceEventEnd after the branches.
                ComposerKt.traceEventStart(1110304949, changedFlags, -1, "at.calnoren.widget.configuration.view.SelectionScreen.<anonymous> (MPAppSelectionView.kt:55)");
            }

            MPAppSelectionViewModel.UiState uiState = this.uiState;
            boolean empty = uiState.catalogElements.isEmpty();
            kotlin.jvm.functions.Function1 function = this.onSelect;
            if (empty) {
                // The two branches use distinct group keys, so Compose replaces one branch's
                // content when the list switches between empty and non-empty.
                composer.startReplaceGroup(1551641307);
                boolean chk = composer.changed(function);
                Object rm = composer.rememberedValue();
                // The wrapper is rebuilt only when onSelect changed or nothing was stored yet;
                // otherwise the cached object is passed again.
                if (chk || rm == Composer.Companion.getEmpty()) {
                    rm = new VasWebViewMultiFunction(function, 3);
                    composer.updateRememberedValue(rm);
                }
                EmptySelectionScreenKt.EmptySelectionScreen((kotlin.jvm.functions.Function0) rm, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1551782512);
                // The non-short-circuit OR means both changed checks always execute, so each
                // comparison is recorded even when the first already reports a change.
                boolean chk = composer.changedInstance(uiState) | composer.changed(function);
                Object rm = composer.rememberedValue();
                if (chk || rm == Composer.Companion.getEmpty()) {
                    rm = new WidgetListContent(uiState, function);
                    composer.updateRememberedValue(rm);
                }
                // LazyColumn receives null or false for its leading arguments and the remembered
                // WidgetListContent as the block that builds its items.
                LazyDslKt.LazyColumn(null, null, null, false, null, null, null, false, null,
                        (kotlin.jvm.functions.Function1) rm, composer, 0, 511);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
