/* Stand-in for the Google Mobile Ads SDK, written for this build: only the members the app calls. It serves no ad. */
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int height;

    public AdSize(int width, int height) {
        // The width is dropped here; the real class also keeps it for getWidth.
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
