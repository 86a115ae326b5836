package unnamed;

import android.content.Context;

/**
 * Report callbacks: init with a context, errors, tagged events, start and stop.
 */
public interface ReportSink
{
	/** Tag derived from this interface's class. */
	String TAG = ActivityTracker.getTag(ReportSink.class);

	/**
	 * @param context a context
	 */
	void onInit(Context context);

	/**
	 * @param exception an exception
	 */
	void onError(Exception exception);

	/**
	 * @param tag   the event category
	 * @param event the event description
	 */
	public void onEvent(String tag, String event);

	void onStart();

	void onStop();
}
