/*
 * Shows the bonus points info screen: onCreate binds the layout, sets the activity as the
 * binding's lifecycle owner and sets up the toolbar with the bonus points title, and onResume
 * reports the screen to the main repository.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction.bonuspointsinfo

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.databinding.ActionBarIncludeBinding
import at.calnoren.mpanalytics.ScreenName

class BonuspointsInfoActivity : BaseActivity() {
    lateinit var binding: ActionBarIncludeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_bonuspoints_info)
        binding.lifecycleOwner = this

        setupToolbar(this, binding.actionBar.toolbar, getString(StringResources.card_extension_bonuspoints), true)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this screen from another one reports it
        // again.
        mainRepo.onScreenChanged(ScreenName.ChaChingBonusPointsInfoScreen.instance)
    }
}
