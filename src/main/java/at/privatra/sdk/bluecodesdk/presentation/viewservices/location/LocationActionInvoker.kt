/*
 * Provides a zero-argument function whose behaviour is chosen by actionId, casting target for each
 * case. Id 0 reports whether fine or coarse location is granted. Id 1 publishes a navigation
 * request for the view model's card. Id 2 runs the items sheet callback. Any other id finishes a
 * SharedCatalogElementActivity.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel
import at.calnoren.gui.activity.home.item.ItemsBottomView
import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity
import at.calnoren.presentation.navigation.CardDetailRequest

class LocationActionInvoker(
  private val target: Any?,
  private val actionId: Int
) : Function0<Any?> {
  override operator fun invoke(): Any? {
    when (actionId) {
      0 -> return (ContextCompat.checkSelfPermission((target as LocationServiceImpl).context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission((target as LocationServiceImpl).context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
      1 -> {
        (target as CardDetailViewModel).navigationRelay.publish(CardDetailRequest((target as CardDetailViewModel).card!!))
        return Unit
      }
      // Returns false when the sheet offset is exactly 1.0; otherwise it returns true, even when
      // itemsSheet is null and nothing runs.
      2 -> return (if ((target as ItemsBottomView).sheetOffset == 1.0f) false else {
        var it = (target as ItemsBottomView).itemsSheet
        if (it != null) {
          it.invoke()
        }
        true
      })
      else -> return ((target as SharedCatalogElementActivity).finish())
    }
  }
}
