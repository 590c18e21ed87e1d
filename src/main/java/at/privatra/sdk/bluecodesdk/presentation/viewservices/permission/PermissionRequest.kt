/*
 * Value holder that pairs the permissions to ask for with the callback that receives the answer;
 * it does no asking itself.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.permission

/**
 * A request for runtime permissions; result receives the outcome once the user answered (or at
 * once when nothing needs asking).
 *
 * @param askPermissionRationale report ASK_PERMISSION_RATIONALE instead of showing the system
 * dialog, so the caller can explain first
 */
class PermissionRequest(
    val permissions: Array<String>,
    val askPermissionRationale: Boolean = false,
    val result: (PermissionResult) -> Unit,
) {
    /**
     * The outcomes that result can receive; ASK_PERMISSION_RATIONALE only applies when
     * askPermissionRationale is true.
     */
    enum class PermissionResult { GRANTED, DENIED, PERMANENTLY_DENIED, ASK_PERMISSION_RATIONALE }
}
