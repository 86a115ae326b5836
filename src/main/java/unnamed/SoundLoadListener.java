/*
 * SoundPool load callback that logs a warning with the sample id and status under SoundPlayer's
 * tag whenever the status is not 0, SoundPool's success code. Successful loads do nothing.
 */
package unnamed;

import android.media.SoundPool;
import android.util.Log;

/**
 * Logs a sound that failed to load.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPlayer player;

    public SoundLoadListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status != 0) {
            Log.w(ActivityTracker.getTag(SoundPlayer.class), "sound " + sampleId + " not loaded: " + status);
        }
    }
}
