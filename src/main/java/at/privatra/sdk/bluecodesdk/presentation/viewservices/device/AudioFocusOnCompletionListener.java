/*
 * When playback finishes, gives up audio focus through the request shared in DeviceServiceImpl,
 * provided both that request and the audio manager are present, and then releases the player,
 * after which that player can't be used again.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class AudioFocusOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioManager audioManager;

    public AudioFocusOnCompletionListener(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioFocusRequest audioFocusRequest = DeviceServiceImpl.audioFocusRequest;
        if (audioFocusRequest != null) {
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        }
        // Runs whether or not focus was abandoned, freeing the player's resources in every case.
        mediaPlayer.release();
    }
}
