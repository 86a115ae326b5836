/*
 * Volume slider preference tied to the music stream. The range runs from 0 to the stream's
 * maximum, and the dialog opens at the current stream volume. Applying writes the chosen value
 * back with flags 0, so the system shows no volume panel.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

public final class VolumePreference extends VolumeSeekPreference {
    public final int streamType = AudioManager.STREAM_MUSIC;

    @Override
    public final void applyVolume() {
        super.applyVolume();
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(this.streamType, this.value, 0);
    }

    @Override
    public final void showDialog(Bundle bundle) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(this.streamType);
        // The value and the slider are set before the parent builds the dialog, so it opens at the
        // live volume.
        this.value = streamVolume;
        syncValue(streamVolume);
        super.showDialog(bundle);
        // While the dialog is open, the hardware volume keys adjust music.
        getDialog().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public VolumePreference(Context context) {
        super(context);
        // The maximum is read once here; later changes to it are not picked up.
        this.max = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(this.streamType);
        this.min = 0;
        setTitle(ResourceStrings.getStringResource("preference.volume.title"));
    }
}
