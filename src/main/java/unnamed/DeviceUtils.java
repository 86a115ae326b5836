/*
 * Static helpers that read device and activity properties. They tell whether the default display
 * is taller than it is wide, whether an activity's manifest orientation is unspecified or
 * nosensor, and whether the physical screen diagonal reaches seven inches. The first two return
 * true when the window manager, display or activity info is missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceUtils
{

    public static final String TAG = ActivityTracker.getTag(DeviceUtils.class);

    /**
     * A square display returns false, because its width is not smaller than its height.
     */
    public static boolean isPortrait( Context context )
    {
        WindowManager windowManager = (WindowManager)context.getSystemService( Context.WINDOW_SERVICE );
        if ( windowManager == null )
        {
            return true;
        }
        Display display = windowManager.getDefaultDisplay();
        if ( display == null || display.getWidth() < display.getHeight() )
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static boolean isFixedPortrait( Activity activity )
    {
        boolean result = true;
        try
        {
            // True only for unspecified, nosensor or a missing activity; every other orientation,
            // explicit portrait included, gives false.
            int orientation = activity.getPackageManager().getActivityInfo( activity.getComponentName(), PackageManager.GET_META_DATA ).screenOrientation;
            if ( orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && orientation != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR )
            {
                result = false;
            }
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            ActivityTracker.logError( TAG, e );
            return true;
        }
        return result;
    }

    public static boolean isTablet( Activity activity )
    {
        boolean result = true;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The metrics size may leave out system decoration, so it is only the starting value that
        // the real size replaces below.
        display.getMetrics( displaymetrics );
        Point point = new Point();
        point.x = displaymetrics.widthPixels;
        point.y = displaymetrics.heightPixels;
        // From JELLY_BEAN_MR1 it tries getRealSize, otherwise getRawWidth/getRawHeight. If
        // reflection fails, the metrics size is kept, which can exclude system decoration.
        if ( AndroidVersion.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
        {
            try
            {
                Point realSize = new Point();
                Display.class.getMethod( "getRealSize", Point.class ).invoke( display, realSize );
                point.x = realSize.x;
                point.y = realSize.y;
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        } else
        {
            try
            {
                point.x = (Integer) Display.class.getMethod( "getRawWidth" ).invoke( display );
                point.y = (Integer) Display.class.getMethod( "getRawHeight" ).invoke( display );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
        // Works out the diagonal in inches from pixels divided by dpi on each axis. For example,
        // 1200x1920 pixels at 213 dpi gives about 5.63 and 9.01 inches, a diagonal near 10.6, so
        // the method returns true. Each squared term is rounded to float before the sum.
        double d = (float)Math.pow( (float)point.x / displaymetrics.xdpi, 2D );
        double d1 = (float)Math.pow( (float)point.y / displaymetrics.ydpi, 2D );
        // The negated test also gives false when the sum is NaN, for example 0 pixels over 0 dpi.
        if ( !( Math.sqrt( d + d1 ) >= 7D ) )
        {
            result = false;
        }
        return result;
    }
}
