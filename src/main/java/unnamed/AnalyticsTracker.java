/*
 * Gives every analytics report a do-nothing default except onError, which logs the exception with
 * its trace. Subclasses override the events they send.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Base of the analytics: logs errors; the subclass sends the events.
 */
public abstract class AnalyticsTracker implements ReportSink {

    @Override
    public void onInit(Context context) {
    }

    @Override
    public void onError(Exception exception) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }

    @Override
    public void onEvent(String tag, String event) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
