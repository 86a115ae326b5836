/*
 * Static slots for the apps service client and its HTTP transport, with a log tag; nothing here
 * fills them.
 */
package unnamed;

import com.dorlavia.android.util.infosapps.InfosAppsService;

/**
 * The apps service's client, made once.
 */
public final class InfosAppsHolder {
    public static final String TAG = ActivityTracker.getTag(InfosAppsHolder.class);
    public static InfosAppsService service;
    public static SrmiHttpTransport transport;
}
