/* Part of the device stand-in (see Device): the sound player, which reports what it plays. */
package stub.device;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class DeviceSoundPool extends ShadowSoundPool {
    private final SparseArray<String> names = new SparseArray<>();
    private final java.util.Set<Integer> playing = new java.util.HashSet<>();
    private int nextStream = 1;

    @Implementation
    @Override
    protected int load(Context context, int resId, int priority) {
        int id = super.load(context, resId, priority);
        names.put(id, context.getResources().getResourceEntryName(resId));
        return id;
    }

    @Implementation
    @Override
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
        super._play(soundId, left, right, priority, loop, rate, playerId);
        Device.event("sound started: " + names.get(soundId) + (loop < 0 ? " (looping)" : ""));
        playing.add(nextStream);
        // This always returns a fresh nonzero stream ID, whatever super returned. A real SoundPool
        // returns 0 when play fails, for example for a sound that is not loaded.
        return nextStream++;
    }

    @Implementation
    protected void pause(int streamId) {
        if (playing.remove(streamId)) {
            Device.event("sound paused");
        }
    }
}
