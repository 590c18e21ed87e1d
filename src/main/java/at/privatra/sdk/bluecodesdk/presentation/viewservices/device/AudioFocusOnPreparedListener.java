/*
 * Once the player is prepared, requests audio focus through the same DeviceServiceImpl request the
 * completion listener abandons, provided the request and the audio manager are present, then
 * starts playback.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class AudioFocusOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioManager audioManager;

    public AudioFocusOnPreparedListener(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioFocusRequest audioFocusRequest = DeviceServiceImpl.audioFocusRequest;
        if (audioFocusRequest != null) {
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                audioManager.requestAudioFocus(audioFocusRequest);
            }
        }
        // The focus request's result is not checked, so playback starts even if focus is refused.
        mediaPlayer.start();
    }
}
