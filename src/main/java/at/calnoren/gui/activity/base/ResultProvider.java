/*
 * Function0 whose result depends on kind: 0 reads BaseActivity's initial state and returns Unit, 1
 * returns GetInsuranceDto.createLazyValue(), and any other value returns ThemeStability.INSTANCE.
 */
package at.calnoren.gui.activity.base;

import at.calnoren.mpccore.remote.dto.GetInsuranceDto;

import at.calnoren.widget.ui.theme.ThemeStability;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultProvider implements Function0 {
    public final int kind;

    public ResultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind == 0) {
            // Only makes sure BaseActivity is initialized.
            int ignored = BaseActivity.INITIAL_STATE;
            return Unit.INSTANCE;
        }
        // Any kind other than 0 and 1, negative values included, falls through to the theme value.
        if (kind != 1) {
            return ThemeStability.INSTANCE;
        }
        return GetInsuranceDto.createLazyValue();
    }
}
