/*
 * Names the settings the apps service's answer may carry: refresh, uninstall and update times, and
 * when interstitials show.
 */
package com.dorlavia.android.util.infosapps;

/**
 * Keys of the apps service's answer, beside LIST_APPS and LIST_APPS_MAX_SIZE.
 */
public enum InfosDef {
    REFRESH_TIME, UNINSTALL_TIME, UPDATE_TIME, INTERSTITIAL_WHEN_START, INTERSTITIAL_WHEN_BACK,
    INTERSTITIAL_WHEN_PREF_BACK, INTERSTITIAL_RATING_COUNT
}
