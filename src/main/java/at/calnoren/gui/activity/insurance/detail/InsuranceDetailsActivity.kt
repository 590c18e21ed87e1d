/*
 * Shows the details screen for an insurance passed as the "INSURANCE" parcelable extra, and
 * finishes at once when none is present. On API 33 and above the extra is read through a helper;
 * older versions use the untyped getParcelableExtra with a safe cast. After the layout and toolbar
 * title are set, a coroutine logs a details-shown action, and each resume reports the screen to
 * tracking.
 */
package at.calnoren.gui.activity.insurance.detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCLog
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import co.touchlab.kermit.Logger
import kotlinx.coroutines.launch

class InsuranceDetailsActivity : BaseActivity() {

    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        // A null intent, a missing extra or an extra of another type all give null, which leads to
        // finish().
        val insurance = intent
            ?.let { if (Build.VERSION.SDK_INT >= 33) InsuranceIntentReader.getInsuranceExtra(it) as MPCInsurance? else it.getParcelableExtra<Parcelable>("INSURANCE") as? MPCInsurance }
        if (insurance != null) {
            setupContentViewWithToolbar(
                this,
                LayoutIds.activity_insurancedetails,
                insurance.catalogElementDisplayName(),
            )
            lifecycleScope.launch {
                val logsRepo = try {
                    RepoKoinComponent.logsRepo.value
                } catch (e: Exception) {
                    Logger.e(e) { "LogsRepo could not be initialized" }
                    // The failure is logged, then rethrown as a not-initialized error, so the
                    // launched coroutine fails and no log entry is added.
                    throw MPCException(MPCError.NotInitialized(e))
                }
                logsRepo.addLog(MPCLog.Action.INSURANCE_DETAILS_SHOWN, insurance.publicId, null, null)
            }
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        mainRepo.trackScreen(ScreenName.InsuranceDetailsScreen.instance)
    }
}
