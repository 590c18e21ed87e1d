/*
 * Callback contract for the onboarding web view. It adds onboarding events to the common web view
 * callback: open requests, bank account settings, card workflow results, prefill data requests,
 * tracking events and resume permission.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

public interface OnboardingWebViewCallback extends CommonWebViewCallback {
	void onRequestOpenOnboarding(String data);

	void onRequestOpenBankAccountSettings();

	void onCardWorkflowResult(String workflow);

	void onRequestEncryptedOnboardingPrefillData();

	void onOnboardingTrackingEvent(String eventName);

	void onAllowResumeOnboarding(boolean allow);
}
