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

    public AdService createAdService( boolean flag, Activity activity )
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

    public boolean isReady()
    {
        return false;
    }

    public boolean isSupported( Context context )
    {
        return false;
    }

    public void onDestroy( Activity activity )
    {
    }

    public void onPause( Activity activity )
    {
    }

    public void onResume()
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
    public void requestConsent( Activity activity, ConsentPreferenceCallback consentpreferencecallback, boolean flag )
    {
        if ( consentpreferencecallback != null )
        {
            consentpreferencecallback.onComplete();
        }
    }

    public void showUnsupportedMessage( FlashActivity flashactivity )
    {
        ( new SafeAlertDialog( (Context) flashactivity, (CharSequence) "Not supported in Test" ) ).showSafely();
    }
}
