/*
 * The sealed root of message requests, so when-expressions over them can be exhaustive.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

internal sealed class MessageRequest
