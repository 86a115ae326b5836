/*
 * Callback for the ads SDK's initialisation: when setup ends it writes one log entry through
 * Mediation and ignores the adapter statuses it is given.
 */
package unnamed;

import com.dorlavia.android.util.ads.Mediation;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs the end of the ads SDK's setup.
 */
public final class InitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Mediation.log("initialize", "complete");
    }
}
