/*
 * Coroutine block that emits one Unit into the fragment view model's cancelPressed flow, then
 * finishes.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import kotlinx.coroutines.CoroutineScope

class CancelPressedCollector(private val fragment: BCUiScanFragmentImpl) : suspend (CoroutineScope) -> Unit {
  public override suspend fun invoke(scope: CoroutineScope) {
    return this.fragment.viewModel.cancelPressed.emit(Unit)
  }
}
