/* Stand-in for Google's User Messaging Platform (consent) SDK, written for this build: only the
 * members the app calls. The status is kept in the app's "ump" preferences; it starts as REQUIRED
 * (or as the system property ump.status says) and answering the form makes it OBTAINED. */
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    private final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("ump", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        // Unlike the real SDK, which reports UNKNOWN until its consent information has been
        // updated.
        return store.getInt("status", Integer.getInteger("ump.status", ConsentStatus.REQUIRED));
    }

    void setConsentStatus(int status) {
        store.edit().putInt("status", status).commit();
    }
}
