package at.privatra.sdk.bluecodesdk.presentation.viewservices.device

import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackType

/**
 * Allows to interact with device specific features like vibration and sounds.
 */
interface DeviceService {

    /**
     * Trigger the devices vibration with having the pattern of the [HapticFeedbackType].
     *
     * @param [type] allows one to specify a vibration pattern that can suit your needs
     */
    fun vibrate(type: HapticFeedbackType = HapticFeedbackType.DEFAULT)

    /**
     * Plays a specific sound via the device speaker when called.
     *
     * @param [sound] the sound to play
     */
    fun playSound(sound: String)
}
