/*
 * Holds the single analytics object the app reports to, created when the class loads.
 */
package unnamed;

/**
 * The app's analytics, sent as consent allows.
 */
public final class Analytics {
    public static final AnalyticsTracker instance = new ConsentAwareAnalytics();
}
