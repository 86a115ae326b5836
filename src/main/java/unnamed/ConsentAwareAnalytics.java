/*
 * Analytics tracker that creates a Firebase Analytics instance only when the consent manager
 * reports consent as unsupported, and then logs each event as a select-content event. If consent
 * is supported, or before onInit runs, analytics stays null and onEvent does nothing. onStart
 * sends a fixed trace event through the same path.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ConsentAwareAnalytics extends AnalyticsTracker {
    /**
     * Null unless onInit found consent unsupported; onEvent checks it before logging anything.
     */
    public FirebaseAnalytics analytics;

    @Override
    public final void onInit(final Context context) {
        super.onInit(context);

        // Only REQUIRED and OBTAINED count as supported; any other status, like null consent
        // information, counts as unsupported.
        boolean consentSupported = ConsentManager.INSTANCE.isSupported(context);

        if (!consentSupported) {
            initAnalytics(context);
        }
    }

    private void initAnalytics(final Context context) {
        // Keeps an existing instance if onInit is called again.
        if (analytics == null) {
            createAnalytics(context);
        }
    }

    private void createAnalytics(final Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        this.analytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public final void onEvent(
            final String contentType,
            final String id) {
        if (this.analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            // The id is used as the item name as well, so both parameters carry the same string.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, id);
            this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public final void onError(Exception ex) {
        super.onError(ex);
    }

    @Override
    public final void onStart() {
        onEvent("trace", "FEATURE_MICROPHONE not supported");
    }
}
