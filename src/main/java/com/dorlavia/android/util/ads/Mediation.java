/*
 * Writes ad events to the Android log under one tag. report joins a format, action and network
 * into one line through log, and getSource maps an adapter class name to the network it belongs
 * to.
 */
package com.dorlavia.android.util.ads;

import android.util.Log;

/**
 * Logs what the ad networks do, by format, action and network.
 */
public final class Mediation {
    public static final String TAG = "Mediation";

    public enum FORMAT {
        BANNER, INTERSTITIAL, NATIVE
    }

    public enum ACTION {
        CLICK, FAIL, SHOW
    }

    public enum SOURCE {
        UNKNOWN, ADMOB, FACEBOOK, INFOSAPPS
    }

    public static void log(String subject, String message) {
        Log.i(TAG, subject + " : " + message);
    }

    public static void report(FORMAT format, ACTION action, SOURCE source, String message) {
        // With no message the network stands alone, so report(BANNER, SHOW, ADMOB, null) logs
        // "BANNER SHOW : ADMOB".
        log(format + " " + action, source + (message == null ? "" : " " + message));
    }

    /**
     * The network behind a mediation adapter's class name.
     */
    public static SOURCE getSource(String className) {
        if (className == null) {
            return SOURCE.UNKNOWN;
        }
        // Lower-casing lets any capitalisation match. Names are checked in order, so a class name
        // holding both "infosapps" and "facebook" counts as INFOSAPPS.
        String name = className.toLowerCase();
        if (name.contains("infosapps")) {
            return SOURCE.INFOSAPPS;
        }
        if (name.contains("facebook")) {
            return SOURCE.FACEBOOK;
        }
        return name.contains("admob") ? SOURCE.ADMOB : SOURCE.UNKNOWN;
    }
}
