/*
 * Hosts the payment SDK's fragment in this screen's container under a fixed tag and routes back
 * presses to it. The title is the retailerName extra, or a generic payment title when the extra is
 * missing. When a retailer id is present, it is put into a custom link scheme that the SDK is told
 * to use.
 */
package at.calnoren.gui.activity.payment

import android.os.Bundle
import androidx.activity.addCallback
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment

/**
 * Pays at a card's retailer with the embedded payment SDK (card detail, FragmentDispatchLambda
 * kind 0). The extras retailerId and retailerName name the retailer; the SDK takes the retailer
 * from its "retailer" link.
 */
class PrivatraPaymentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentViewWithToolbar(
            this,
            LayoutIds.activity_privatra_payment,
            intent.getStringExtra("retailerName") ?: getString(StringResources.privatra_payment_title)
        )

        // Without a retailerId extra, setUrlScheme is not called. The id is inserted into the
        // query unencoded.
        intent.getStringExtra("retailerId")?.let { BCUiSdk.setUrlScheme("mobilepocket-privatra://retailer?retailerId=$it") }
        // After the activity is recreated, the fragment manager has restored the fragment under
        // TAG, so it is reused instead of being added a second time.
        val fragment = supportFragmentManager.findFragmentByTag(TAG) as BCUiPrivatraFragment?
            ?: BCUiPrivatraFragment.createInstance().also {
                supportFragmentManager.beginTransaction().replace(ViewIds.fragment_payment_screen, it, TAG).commit()
            }
        onBackPressedDispatcher.addCallback(this) {
            // onBackPressed returns false when the fragment did not handle back, and then the
            // screen closes.
            if (!fragment.onBackPressed()) finish()
        }
    }

    private companion object {
        const val TAG = "PRIVATRA"
    }
}
