/*
 * Reads attributes while XML resources are inflated. Each getter first asks the raw parser whether
 * the android-namespace attribute is present and returns its default when it is not. A value is
 * therefore taken from the TypedArray only when the XML sets it.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Utility methods for reading attributes from a TypedArray.
 */
public final class TypedArrayAttributes {
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes come from resources alone, so theme attributes are not
        // resolved.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        // Uses no default style attribute and no default style resource.
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static int getIntAttr(TypedArray instance, XmlPullParser psr, String attrName, int index, int defaultValue) {
        return !hasAttribute(psr, attrName) ? defaultValue : instance.getInt(index, defaultValue);
    }

    public static float getFloatAttr(TypedArray instance, XmlPullParser psr, String attrName, int index, float defaultValue) {
        return (!hasAttribute(psr, attrName)) ? defaultValue : instance.getFloat(index, defaultValue);
    }

    public static String getStringAttr(TypedArray instance, XmlResourceParser parser, String attrName, int index) {
        return (!hasAttribute(parser, attrName)) ? null : instance.getString(index);
    }

    public static ComplexColor getComplexColor(TypedArray instance,
                                               XmlPullParser psr, Resources.Theme theme, String attrName, int index) {
        if (hasAttribute(psr, attrName)) {
            TypedValue v = new TypedValue();
            instance.getValue(index, v);
            int type = v.type;
            // Color literal types (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT)
            if (type >= 28 && type <= 31) {
                // A color literal needs no lookup, so its raw value is stored directly.
                return new ComplexColor(null, null, v.data);
            }

            Resources resources = instance.getResources();
            // Any other value is treated as a resource reference; the id is 0 when the value is
            // not one.
            int id = instance.getResourceId(index, 0);
            ComplexColor csl;
            try {
                // Inflation failures are logged and fall through to the default below.
                csl = ComplexColor.fromResource(resources, id, theme);
            } catch(Exception exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", exception);
                csl = null;
            }
            if(csl != null) {
                return csl;
            }
        }

        // An absent attribute or a failed load yields a ComplexColor built with 0.
        return new ComplexColor(null, null, 0);
    }
}
