/*
 * Handles an activity result: it reads a kind from the result intent's "selected" extra and, when
 * the result is OK and a kind was found, passes it to the form state of the activity's view model.
 * It returns Unit to fit the Function0 shape.
 */
package at.calnoren.gui.activity.insurance.createedit;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;

import at.calnoren.mpccore.repo.models.MPCInsuranceKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectInsuranceKindAction implements Function0 {
    public final ActivityResult activityResult;
    public final CreateEditInsuranceActivity activity;

    public SelectInsuranceKindAction(ActivityResult activityResult, CreateEditInsuranceActivity activity) {
        this.activityResult = activityResult;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = CreateEditInsuranceActivity.DEFAULT_VALUE;
        ActivityResult activityResult = this.activityResult;
        MPCInsuranceKind insuranceExtra = null;
        Intent data = activityResult.getData();
        if (data != null) {
            // API 33 and later take a separate path; older versions use the untyped
            // getParcelableExtra and keep the value only if it is an MPCInsuranceKind, so a wrong
            // type leaves null instead of throwing ClassCastException.
            if (Build.VERSION.SDK_INT >= 33) {
                insuranceExtra = (MPCInsuranceKind) androidx.compose.ui.text.android.q.b(data);
            } else {
                Parcelable parcelableExtra = data.getParcelableExtra("selected");
                if (parcelableExtra instanceof MPCInsuranceKind) {
                    insuranceExtra = (MPCInsuranceKind) parcelableExtra;
                }
            }
        }
        // -1 is Activity.RESULT_OK; a cancelled result (0) or a missing kind leaves selectedKind
        // untouched.
        if (activityResult.getResultCode() == -1 && insuranceExtra != null) {
            CreateEditInsuranceViewModel viewModel = this.activity.getViewModel();
            viewModel.formState.selectedKind.j((Object) null, insuranceExtra);
        }
        return Unit.INSTANCE;
    }
}
