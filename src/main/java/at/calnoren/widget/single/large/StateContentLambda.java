/*
 * One content block class serves two roles chosen by kind. Kind 0 treats content as a
 * GlanceModifier and draws error text at the top start, while any other kind treats content as a
 * composable block and invokes it. Both branches share the same skip rule. If kind and content are
 * paired wrongly, the cast throws ClassCastException.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.Alignment;

import at.calnoren.widget.ui.ActionContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateContentLambda implements Function2 {
    // 0: error state content for a modifier; any other value: wraps a composable content block
    public final int kind;
    public final Object content;

    public StateContentLambda(Object content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0:
                {
                    // LargeErrorState builds this class with kind 0 and its modifier, which
                    // matches this cast.
                    GlanceModifier modifier = (GlanceModifier) this.content;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (((changed & 3) != 2) || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-604576548, changed, -1,
                                    "at.calnoren.widget.single.large.LargeErrorState.<anonymous> (LargeErrorState.kt:15)");
                        }
                        // The error text is pinned to the top start corner of the modifier's area.
                        ActionContent.ErrorStateTextComponent(modifier, Alignment.Companion.getTopStart(), composer,
                                Alignment.$stable << 3);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Every other kind requires content to be a Function2 taking a composer and
                    // flags.
                    Function2 block = (Function2) this.content;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // As in kind 0, changed & 3 equal to 2 with skipping allowed skips the wrapped
                    // block; e.g. changed 2 skips and changed 0 runs it.
                    if (((changed & 3) != 2) || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1992674549, changed, -1,
                                    "at.calnoren.widget.ui.MPWidget.<anonymous>.<anonymous> (MPWidget.kt:56)");
                        }
                        // The block receives flags 0, so this wrapper passes it no change
                        // information.
                        block.invoke(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
