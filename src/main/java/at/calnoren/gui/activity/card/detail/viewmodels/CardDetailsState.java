package at.calnoren.gui.activity.card.detail.viewmodels;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.base.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.o1;
import kotlinx.coroutines.flow.p1;
import kotlinx.coroutines.flow.z0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.viewmodels
 */
@StabilityInferred(parameters = 0)
public final class CardDetailsState extends BaseViewModel {

    public final boolean visible;
    public final Integer count;
    public final Integer position;
    public final String title;
    public final String subtitle;
    public final boolean loading;
    public final z0<String> query;
    public final Function0<Unit> onDismiss;

    public CardDetailsState() {
        this(false, null, null, null, null, null, null, 255);
    }

    /**
     * Each mask bit replaces one argument with its default: 0x1 sets visible to true, 0x2 count to
     * null, 0x4 position to null, 0x8 title to "", 0x10 subtitle to "", 0x40 query to a new empty
     * flow, and 0x80 onDismiss to null.
     */
    public CardDetailsState(boolean visible, Integer count, Integer position, String title, String subtitle, o1 query, Function0 onDismiss, int mask) {

        query = (mask & 0x40) != 0 ? p1.a("") : query;
        boolean visibleOrDefault = (mask & 1) != 0 ? true : visible;
        Integer countOrDefault = (mask & 2) != 0 ? null : count;
        Integer positionOrDefault = (mask & 4) != 0 ? null : position;
        String titleOrDefault = (mask & 8) != 0 ? "" : title;
        String subtitleOrDefault = (mask & 0x10) != 0 ? "" : subtitle;
        // No loading argument exists. The value is true unless bit 0x20 is set, and mask 255 from
        // the no-arg constructor gives false.
        boolean loadingOrDefault = (mask & 0x20) == 0;
        Function0 onDismissOrDefault = (mask & 0x80) != 0 ? null : onDismiss;
        this.visible = visibleOrDefault;
        this.count = countOrDefault;
        this.position = positionOrDefault;
        this.title = titleOrDefault;
        this.subtitle = subtitleOrDefault;
        this.loading = loadingOrDefault;
        this.query = query;
        this.onDismiss = onDismissOrDefault;

    }

}
