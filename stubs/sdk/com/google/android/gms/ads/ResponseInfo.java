/* Stand-in for the Google Mobile Ads SDK, written for this build: only the members the app calls. It serves no ad. */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public List<Object> getAdapterResponses() {
        return Collections.emptyList();
    }
}
