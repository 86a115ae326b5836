/*
 * Static helpers for permission and app-op checks, object identity text, cursor column lookup and
 * editor hints, plus attribute id arrays. As a Supplier it makes a new empty TreeMap on each get,
 * and as an ad inspector listener it ignores the close callback.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.dorlavia.stungun.free.R;

import java.util.TreeMap;

public final class ViewUtils implements Supplier, OnAdInspectorClosedListener {
    /**
     * Attribute ids in a fixed order; each array's order is the contract between the code that
     * builds and reads it.
     */
    public static final int[] DrawableStates_drawable = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] FixedSizeDrawable = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] TransitionDrawable = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
    public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

    /**
     * Returns 0 when granted, -1 when the permission is denied and -2 when the app op is denied.
     */
    public static int hasAppPermission(Context context, String str) {
        String stringBuilder;
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // -1 is PackageManager.PERMISSION_DENIED.
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            stringBuilder = AppOpsManager.permissionToOp(str);
        } else {
            stringBuilder = null;
        }
        if (stringBuilder != null) {
            // With no package name, the first package that shares this uid is used. If there is
            // none, the call returns -1 as if denied.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            // noteProxyOpNoThrow returns 0 (AppOpsManager.MODE_ALLOWED) only when the op is
            // allowed. Any other mode, such as ignored or errored, gives -2.
            if ((Build.VERSION.SDK_INT >= 23 ? ((AppOpsManager) AppOpsHelper.getService(context)).noteProxyOpNoThrow(stringBuilder, packageName) : 1) != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Appends the simple class name, a brace and the identity hash in hex, for example
     * "Foo{1b6d3586". Null appends just "null".
     */
    public static void appendObjectIdentity(StringBuilder stringBuilder, Object obj) {
        String hexString;
        if (obj == null) {
            hexString = "null";
        } else {
            hexString = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the last segment of the full class
            // name is used.
            if (hexString.length() <= 0) {
                hexString = obj.getClass().getName();
                int lastIndexOf = hexString.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    hexString = hexString.substring(lastIndexOf + 1);
                }
            }
            stringBuilder.append(hexString);
            stringBuilder.append('{');
            hexString = Integer.toHexString(System.identityHashCode(obj));
        }
        stringBuilder.append(hexString);
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public void notSupported() {
        // Throwing null raises a NullPointerException.
        throw null;
    }

    /**
     * Tries the plain column name first, then the name wrapped in backquotes.
     * getColumnIndexOrThrow throws IllegalArgumentException if neither exists.
     */
    public static int getColumnIndexSafe(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndexOrThrow("`" + name + "`");
    }

    public static void setEditorHint(InputConnection ic, EditorInfo outAttrs, View view) {
        // Only fills in a hint when an input connection exists and no hint is set. It climbs View
        // ancestors and takes the hint of the first HintProvider. If none is found, the hint stays
        // null.
        if (ic != null && outAttrs.hintText == null) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                if (parent instanceof HintProvider) {
                    outAttrs.hintText = ((HintProvider) parent).getHint();
                    return;
                }
                parent = parent.getParent();
            }
        }
    }

    @Override
    public Object get() {
        return new TreeMap();
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
    }
}
