/*
 * One Function2 class serves two recomposition callbacks, chosen by kind. Kind 0 calls
 * SelectionScreen again with a UI state and a selection callback, and every other kind calls
 * showSmallErrorState with a widget size and a Glance modifier. The fields first and second hold
 * those arguments as Object and are cast in invoke, so they must match the kind given to the
 * constructor.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.configuration.MPAppSelectionViewModel;
import at.calnoren.widget.single.small.SmallErrorStateKt;
import at.calnoren.widget.ui.WidgetSize;

import kotlin.Unit;

public final class ComposeDelegate implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changedFlags;

    /**
     * The constructor takes changedFlags first, unlike the field order.
     */
    public ComposeDelegate(int changedFlags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (kind) {
            case 0: {
                MPAppSelectionViewModel.UiState uiState = (MPAppSelectionViewModel.UiState) first;
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) second;
                Composer composer = (Composer) obj1;
                ((Integer) obj2).intValue();
                SelectionScreenKt.SelectionScreen(uiState, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here; kind 1 and kind 7 both cast first to WidgetSize.
            // An object of the wrong type makes the cast throw ClassCastException.
            default: {
                WidgetSize size = (WidgetSize) first;
                GlanceModifier modifier = (GlanceModifier) second;
                Composer composer = (Composer) obj1;
                ((Integer) obj2).intValue();
                SmallErrorStateKt.showSmallErrorState(size, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
