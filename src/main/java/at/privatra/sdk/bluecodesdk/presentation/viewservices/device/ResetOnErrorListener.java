/*
 * On a player error, resets the player to its idle state and returns false, so the platform then
 * also calls the completion listener.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device;

import android.media.MediaPlayer;

public final class ResetOnErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        DeviceServiceImpl.Companion companion = DeviceServiceImpl.Companion;
        mediaPlayer.reset();
        return false;
    }
}
