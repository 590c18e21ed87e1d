/*
 * Plays one asset sound per call on its own MediaPlayer, which reads the asset's slice of the
 * packaged file, is prepared and started, and releases itself once playback completes.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a sound of the app's assets once and frees the player when it has ended.
 */
public class BCUtilMediaPlayer {

    private final Context context;

    public BCUtilMediaPlayer(Context context) {
        this.context = context;
    }

    /** The path is relative to the assets, for example "sounds/Blue_Code_Beep_YES.wav". */
    public void playSound(String assetPath) {
        final MediaPlayer player = new MediaPlayer();
        // The start offset and length confine the player to this asset's bytes. The descriptor
        // closes when the block ends, after the player has taken its data source.
        try (AssetFileDescriptor file = context.getAssets().openFd(assetPath)) {
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Each call builds its own player, so this frees exactly the one that
                    // finished.
                    mediaPlayer.release();
                }
            });
            // prepare() blocks the calling thread until the sound is ready.
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // A sound that can't be played is left out; the screen goes on without it.
            player.release();
        }
    }
}
