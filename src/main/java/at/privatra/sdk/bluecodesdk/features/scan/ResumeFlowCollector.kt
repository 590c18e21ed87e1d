/*
 * Flow collector that resumes the fragment's preview each time the onResume flow emits a value.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import kotlinx.coroutines.flow.FlowCollector

class ResumeFlowCollector(private val fragment: BCUiScanFragmentImpl, ) :
    FlowCollector<Unit> {
  public override suspend fun emit(value: Unit) {
    this.fragment.resumePreview()
  }
}
