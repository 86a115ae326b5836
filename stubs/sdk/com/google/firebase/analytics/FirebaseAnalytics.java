/* Stand-in for Firebase Analytics, written for this build: only the members the app calls. Events
 * go to the log (tag FirebaseAnalytics) instead of a server. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static FirebaseAnalytics instance;
    private boolean enabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            // Only content type and item id are logged and other params are dropped; a null bundle
            // throws here, while Firebase accepts null params.
            Log.i(TAG, name + " " + params.getString(Param.CONTENT_TYPE) + " " + params.getString(Param.ITEM_ID));
        }
    }
}
