/*
 * Maps each BCUiEnvironment constant one-to-one onto the BCTokenManager.Environment constant of
 * the same name.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.token.BCTokenManager

/**
 * Converts the SDK-defined external `BCUiEnvironment` to the `BCTokenManager.Environment` class.
 */
 fun BCUiEnvironment.toTokenEnvironment(): BCTokenManager.Environment {
    // The when has no else, so a new BCUiEnvironment constant won't compile until it is mapped
    // here.
    return when (this) {
        BCUiEnvironment.PRODUCTION -> BCTokenManager.Environment.PRODUCTION
        BCUiEnvironment.SANDBOX -> BCTokenManager.Environment.SANDBOX
        BCUiEnvironment.STAGING -> BCTokenManager.Environment.STAGING
    }
}
