/*
 * A LoadCallbacks implementation with ad and consent features turned off. It hands out no-op ad
 * displayers and default platform info, reports nothing as available, and leaves its lifecycle
 * hooks empty. Interstitial requests complete at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class StubPlatformDelegate
    implements LoadCallbacks
{

    public AdDisplayer createAdDisplayer( boolean isBanner, Activity activity )
    {
        return new NoOpAdService();
    }

    public PlatformInfo createInfo()
    {
        return new PlatformInfo();
    }

    public int getTimeoutMillis( Context context )
    {
        // The timeout is a fixed 5000 ms whatever the context.
        return 5000;
    }

    public boolean isAdInspectorAvailable()
    {
        return false;
    }

    public boolean isConsentAvailable( Context context )
    {
        return false;
    }

    public void preload( Activity activity )
    {
    }

    public void register( Activity activity )
    {
    }

    public void onResume()
    {
    }

    public void onConfigurationChanged()
    {
    }

    public void onSettingsCreated( BaseSettingsActivity activity )
    {
    }

    public void release()
    {
    }

    public void showInterstitial( Activity activity, LoadCallback callback, boolean callFromPreference )
    {
        // Calls back at once, so a caller waiting on it goes on with no ad shown, and a null
        // callback is allowed.
        if ( callback != null )
        {
            callback.onComplete();
        }
    }

    /**
     * Shows a dialog saying the feature is not supported, instead of acting on the click.
     */
    public void onIconClicked( FlashActivity activity )
    {
        ( new SafeAlertDialog( activity, (CharSequence) "Not supported in Test" ) ).showSafely();
    }
}
