/*
 * Plays short sounds through a SoundPool: load maps a caller's id to the pool's sound id once, and
 * play looks that id up and starts it. The class registers itself with ActivityTracker when it is
 * first initialized.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public final class SoundPlayer
{
    static
    {
        ActivityTracker.register(SoundPlayer.class);
    }

    public final Context context;
    public final boolean enabled = true;
    public SparseIntArray soundIds;
    public SoundPool soundPool;

    public SoundPlayer(final Context context)
    {
        this.context = context;
        synchronized (this)
        {
            if (soundPool != null)
            {
                soundPool.release();
                soundPool = null;
            }
        }
        // Up to three simultaneous streams on the music stream, with source quality 0.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        soundIds = new SparseIntArray();
    }

    public final int play(int id)
    {
        int streamId = 0;
        synchronized (this)
        {
            if ((soundPool != null) && (enabled))
            {
                Integer integer = (Integer) soundIds.get(id);
                if (integer != null) {
                    // Plays at full volume on both channels with priority 1 and normal rate; a
                    // loop of -1 repeats until stopped. Returns the stream id, or 0 if nothing
                    // played.
                    streamId = soundPool.play(integer.intValue(), 1.0F, 1.0F, 1, -1, 1.0F);
                }
            }
        }
        return streamId;
    }

    public final void load(int id, int resId)
    {
        // An id that is already loaded is ignored; SoundPool loads asynchronously and reports
        // completion to the SoundLoadListener set in the constructor.
        if ((soundPool != null) && (soundIds.indexOfKey(id) < 0))
        {
            soundIds.put(id, soundPool.load(context, resId, 1));
        }
    }
}
