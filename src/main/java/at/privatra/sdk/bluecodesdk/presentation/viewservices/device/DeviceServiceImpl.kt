/*
 * Plays bundled sound assets and gives haptic feedback, each gated by a user flag from the
 * repository. playSound maps a name to a SoundType asset and loads it into a new MediaPlayer on
 * each call. That player gets listeners built from the AudioManager and is prepared
 * asynchronously. vibrate picks the vibrator service by API level, and the companion shares one
 * transient-gain media focus request.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackType
import at.privatra.sdk.bluecodesdk.rust.dtos.toVibrationEffect
import timber.log.Timber
import java.io.IOException
import java.util.Locale

class DeviceServiceImpl(
    private val context: Context,
    private val userRepository: UserRepository,
) : DeviceService {
    override fun playSound(soundFileName: String) {
        if (userRepository.canPlaySound) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setOnPreparedListener(AudioFocusOnPreparedListener(audioManager))
            mediaPlayer.setOnErrorListener(ResetOnErrorListener())
            mediaPlayer.setOnCompletionListener(AudioFocusOnCompletionListener(audioManager))
            try {
                // The name is upper-cased with Locale.ROOT, so matching ignores case and the
                // device locale: "yes" becomes YES and opens sounds/Blue_Code_Beep_YES.wav, while
                // an unknown name makes valueOf throw IllegalArgumentException.
                context.assets.openFd(SoundType.valueOf(soundFileName.uppercase(Locale.ROOT)).soundFileName)
                    .apply {
                        mediaPlayer.setDataSource(fileDescriptor, startOffset, length)
                        close()
                    }
                // Returns at once; the prepared listener runs once the player is ready.
                mediaPlayer.prepareAsync()
            } catch (e: IOException) {
                Timber.e(e)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Silences the deprecation warning for the pre-S VIBRATOR_SERVICE path.
     */
    @Suppress("DEPRECATION")
    override fun vibrate(type: HapticFeedbackType) {
        if (userRepository.canVibrate) {
            val vibrator: Vibrator? = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                    vibratorManager?.defaultVibrator
                }

                else -> {
                    context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }
            }
            // If there is no vibrator service or no vibration hardware, the call does nothing.
            if (vibrator != null && vibrator.hasVibrator()) {
                val durationMs = 400L
                vibrator.vibrate(type.toVibrationEffect(durationMs))
            }
        }
    }

    enum class SoundType(val soundFileName: String) {
        YES("sounds/Blue_Code_Beep_YES.wav"),
        NO("sounds/Blue_Code_Beep_NO.wav"),
        NOTIFICATION("sounds/Blue_Code_Beep_NOTIFICATION.mp3");
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val audioFocusRequest: AudioFocusRequest = AudioFocusRequest
            .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
    }
}
