/*
 * Deferred action whose behaviour is picked by an integer kind. Kind 0 compiles SQL into an
 * AndroidPreparedStatement. Any other kind hands an activity result's data string to the card
 * editor's view model.
 */
package app.cash.sqldelight.driver.android;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import at.calnoren.gui.activity.card.createedit.EditCardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class j implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public j(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 takes the default branch, so first and second must then be an
        // ActivityResult and an EditCardActivity, or the casts throw ClassCastException.
        switch (this.a) {
            case 0: {
                // Compiles the given SQL against the owner's database
                AndroidSqliteDriver owner = (AndroidSqliteDriver) this.b;
                String sql = (String) this.c;
                return new AndroidPreparedStatement(owner.getDatabase().compileStatement(sql));
            }
            default: {
                // Passes the "data" extra of a successful activity result on to the card editor
                ActivityResult result = (ActivityResult) this.b;
                EditCardActivity activity = (EditCardActivity) this.c;
                Intent data = result.getData();
                String stringExtra;
                if (data != null) {
                    stringExtra = data.getStringExtra("data");
                } else {
                    stringExtra = null;
                }
                // -1 is Activity.RESULT_OK; a cancelled result, or one without the extra, is
                // ignored.
                if (result.getResultCode() == -1 && stringExtra != null) {
                    activity.getViewModel().applyResultData(stringExtra, true);
                }
                // Unit is returned on both paths because Function0 must return a value.
                return Unit.INSTANCE;
            }
        }
    }
}
