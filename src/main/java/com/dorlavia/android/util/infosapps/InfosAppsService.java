/*
 * A single remote call: a map of parameters goes out and a map of answer values comes back.
 */
package com.dorlavia.android.util.infosapps;

import java.util.Map;

/**
 * The maker's apps service, called through SRMI.
 */
public interface InfosAppsService {
    Map<String, Object> getInfosAppsAsString(Map<String, Object> params);
}
