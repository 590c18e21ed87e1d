package at.privatra.sdk.bluecodesdk.features.scan

import kotlinx.coroutines.CoroutineScope

/**
 * Each launch starts its own collection; two launches resume twice per emission.
 */
class ResumeCollector(private val fragment: BCUiScanFragmentImpl) : suspend (CoroutineScope) -> Unit {
  // onResume never completes, so this keeps collecting until cancelled.
  public override suspend fun invoke(scope: CoroutineScope) {
    return this.fragment.viewModel.onResume.collect(ResumeFlowCollector(fragment))
  }
}
