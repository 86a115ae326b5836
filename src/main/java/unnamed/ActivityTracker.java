/*
 * Static helpers shared by the activities: log tags from class names, error and warning logging
 * that keeps the stack trace, the store link for a package, closing without animation, and one
 * flash manager made on first demand for the whole process.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

/**
 * Log tags and error logging, the market links, and the process-wide FlashManager.
 */
public final class ActivityTracker {

    public enum Market {
        GOOGLE
    }

    public static FlashManager flashManager;

    /**
     * The color with its alpha scaled by blend.
     */
    public static int withAlpha(float blend, int color) {
        // Keeps the RGB bits and replaces the alpha. For 0xFF112233 with blend 0.5, 255 × 0.5 =
        // 127.5 rounds to 128, giving 0x80112233. A blend from 0 to 1 keeps alpha within 0..255.
        return (Math.round(Color.alpha(color) * blend) << 24) | (color & 0x00FFFFFF);
    }

    public static String getTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static void register(Class<?> type) {
        getTag(type);
    }

    public static void logError(String tag, Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so a throwable without a
        // message still logs with its trace.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logException(Throwable throwable) {
        logError("Dorlavia", throwable);
    }

    public static void logWarning(String tag, Throwable throwable) {
        Log.w(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * One FlashManager for the whole process, switching the torch of the device's flash.
     */
    public static synchronized FlashManager getFlashManager(Context context) {
        // Because the method is synchronized, concurrent first calls build only one manager. Flash
        // support is read once and kept for the life of the process.
        if (flashManager == null) {
            // Only the flash feature flag reaches the manager; the context itself is not passed
            // on.
            flashManager = new FlashManager(context.getApplicationContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
        }
        return flashManager;
    }

    public static boolean hasExitTransition(Activity activity) {
        return activity.getWindow().getExitTransition() != null;
    }

    /**
     * Skips the closing animation unless the activity declares an exit transition.
     */
    public static void onFinish(Activity activity) {
        if (!hasExitTransition(activity)) {
            // Zero for both animations removes the closing animation. It takes effect only when
            // called right after finish().
            activity.overridePendingTransition(0, 0);
        }
    }

    public static Market getMarket(Context context) {
        return Market.GOOGLE;
    }

    public static String getMarketName(Context context) {
        return "Google Play";
    }

    public static Uri getMarketUri(Context context, String packageName) {
        return Uri.parse("market://details?id=" + packageName);
    }
}
