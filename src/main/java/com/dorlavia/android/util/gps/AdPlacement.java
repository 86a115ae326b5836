/*
 * Names the moment an interstitial is requested, or UNKNOWN when none applies.
 */
package com.dorlavia.android.util.gps;

/**
 * Where an interstitial is asked for.
 */
public enum AdPlacement {
    APP_START, APP_BACK, PREFERENCE_BACK, UNKNOWN
}
