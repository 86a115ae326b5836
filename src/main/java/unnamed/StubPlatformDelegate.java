package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Reports itself unsupported and never ready. The ad service it creates does nothing.
 */
public class StubPlatformDelegate
    implements LoadCallbacks
{

    public StubPlatformDelegate()
    {
    }

    public AdDisplayer createAdDisplayer( boolean flag, Activity activity )
    {
        return new NoOpAdService();
    }

    public PlatformInfo createInfo()
    {
        return new PlatformInfo();
    }

    /**
     * A fixed 5000 ms, whatever the context.
     */
    public int getTimeoutMillis( Context context )
    {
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

    public void onSettingsCreated( BaseSettingsActivity basesettingsactivity )
    {
    }

    public void release()
    {
    }

    /**
     * Completes at once so callers waiting on consent carry on. A null callback is ignored.
     */
    public void showInterstitial( Activity activity, LoadCallback consentpreferencecallback, boolean flag )
    {
        if ( consentpreferencecallback != null )
        {
            consentpreferencecallback.onComplete();
        }
    }

    public void onIconClicked( FlashActivity flashactivity )
    {
        ( new SafeAlertDialog( flashactivity, (CharSequence) "Not supported in Test" ) ).showSafely();
    }
}
