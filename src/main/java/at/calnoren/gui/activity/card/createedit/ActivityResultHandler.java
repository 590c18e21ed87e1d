/*
 * Handles a result returned to the card editor: when the result is OK and carries a "data" string
 * extra, that string goes to the view model's updateCode with false.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityResultHandler implements Function0 {
    public final EditCardActivity activity;
    public final ActivityResult result;

    public ActivityResultHandler(ActivityResult activityResult, EditCardActivity editCardActivity) {
        this.result = activityResult;
        this.activity = editCardActivity;
    }

    @Override
    public final Object invoke() {
        int ignored = EditCardActivity.$stable;
        ActivityResult activityResult = this.result;
        Intent data = activityResult.getData();
        String stringExtra = data != null ? data.getStringExtra("data") : null;
        // -1 is Activity.RESULT_OK; a cancelled result, a null intent or a missing extra leaves
        // the code unchanged.
        if (activityResult.getResultCode() == -1 && stringExtra != null) {
            this.activity.getViewModel().updateCode(stringExtra, false);
        }
        return Unit.INSTANCE;
    }
}
