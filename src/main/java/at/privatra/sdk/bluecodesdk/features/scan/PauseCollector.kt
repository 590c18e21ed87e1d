package at.privatra.sdk.bluecodesdk.features.scan

import kotlinx.coroutines.CoroutineScope

/**
 * Each launch starts its own collection; two launches pause twice per emission.
 */
class PauseCollector(private val fragment: BCUiScanFragmentImpl) : suspend (CoroutineScope) -> Unit {
  // onPause never completes, so this keeps collecting until cancelled.
  public override suspend fun invoke(scope: CoroutineScope) {
    return this.fragment.viewModel.onPause.collect(PauseFlowCollector(fragment))
  }
}
