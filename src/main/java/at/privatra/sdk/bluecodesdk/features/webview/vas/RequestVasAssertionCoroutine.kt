/*
 * Turns a JSON assertion request into a DTO, asks the wrapper for an assertion, and emits the
 * string result on sendVasAssertionResult.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasAssertionRequestDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass

suspend fun VasWebViewViewModel.requestVasAssertionCoroutine(json: String) {
    val vasAssertionRequestDto: VasAssertionRequestDto =
        json.fromJsonToClass(VasAssertionRequestDto::class.java)

    val generateResultMap: String? =
        bcWrapper.requestVasAssertion(vasAssertionRequestDto)

    // A null result is emitted too.
    sendVasAssertionResult.emit(generateResultMap)
}
