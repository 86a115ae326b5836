/*
 * Holds one app's details for the apps list and the banner. Fields are read through getters, and
 * only the icon can be replaced after construction.
 */
package com.dorlavia.android.util.moreapps;

import java.io.Serializable;

/**
 * One of the maker's apps, as the apps service describes it.
 */
public class App implements Serializable {
    /**
     * Kept fixed so stored copies stay readable. Changing it makes App objects serialized earlier
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String packageName;
    private String title;
    private String label;
    private String url;
    private byte[] icon;
    private float rating;
    private int minSdkVersion;
    private boolean mfm;
    private boolean qk;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getIcon() {
        // Returns the array itself, not a copy, so a caller's changes to it show in this App.
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public float getRating() {
        return rating;
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    /**
     * Shown in the apps list.
     */
    public boolean isMfm() {
        return mfm;
    }

    /**
     * Shown in the banner.
     */
    public boolean isQk() {
        return qk;
    }

    @Override
    public String toString() {
        // May be null when no title is set, and then shows as "null" when concatenated.
        return title;
    }
}
