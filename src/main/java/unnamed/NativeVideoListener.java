/*
 * Listens to media view events for a native ad and forwards only video completion to the adapter's
 * mediation callback. Playback, volume and fullscreen events are ignored.
 */
package unnamed;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public final class NativeVideoListener implements MediaViewListener {

    public final NativeAdapter adapter;

    @Override
    public final void onVolumeChange(final MediaView mediaView, final float f) {

    }

    @Override
    public final void onPause(final MediaView mediaView) {

    }

    @Override
    public final void onPlay(final MediaView mediaView) {

    }

    @Override
    public final void onComplete(final MediaView mediaView) {
        // The callback is read from the adapter at completion time and may be null, in which case
        // completion is not reported.
        final MediationNativeAdCallback callback = this.adapter.callback;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public final void onEnterFullscreen(final MediaView mediaView) {

    }

    @Override
    public final void onFullscreenBackground(final MediaView mediaView) {

    }

    @Override
    public final void onFullscreenForeground(final MediaView mediaView) {

    }

    @Override
    public final void onExitFullscreen(final MediaView mediaView) {

    }

    /**
     * Keeps the adapter rather than its callback, so a callback set after construction is still
     * used.
     */
    public NativeVideoListener(final NativeAdapter nativeAdapter) {
        super();
        this.adapter = nativeAdapter;
    }
}
