/*
 * Web page kind showing an e-commerce payment result with its data.
 */
package at.privatra.sdk.bluecodesdk.business.models

internal class WebPageTypeECommercePaymentResult(
    val paymentData: WebPaymentData,
    val paymentResultType: WebPaymentResultType
) : WebPageType()
