/*
 * Builds a ColorStateList from a color selector XML resource. createFromXml skips to the first
 * start tag and hands it to createFromXmlInner, which requires a selector element and turns each
 * direct item child into a state set and a color. An item whose color attribute points to a
 * non-color resource is parsed again through createFromXml and contributes that list's default
 * color. Attributes are resolved through the theme when one is given, otherwise from the resources
 * alone.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.dorlavia.stungun.free.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {
    /**
     * One TypedValue per thread is reused for resource lookups, so parsing on several threads
     * never shares a value object.
     */
    public static final ThreadLocal<TypedValue> sTempValue = new ThreadLocal<>();

    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Types 2 and 1 are the XmlPullParser START_TAG and END_DOCUMENT codes: the loop stops at
        // the first start tag, or at the end of a document that has none, which leads to the
        // exception below.
        do {
            type = parser.next();
            if (type == 2) {
                break;
            }
        } while (type != 1);
        if (type == 2) {
            return createFromXmlInner(r, parser, attrs, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    public static ColorStateList createFromXmlInner(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        int innerDepth;
        int size;
        String name = parser.getName();
        if (name.equals("selector")) {
            // Only direct children of the selector count as items, since innerDepth2 is one level
            // deeper than the selector itself.
            int innerDepth2 = parser.getDepth() + 1;
            // Working arrays start with room for 20 items and are cut to listSize at the end.
            int[][] stateSpecList = new int[20][];
            int[] colorList = new int[20];
            int listSize = 0;
            while (true) {
                int type = parser.next();
                // Parsing ends at the end of the document or at the END_TAG (type 3) that closes
                // the selector, found by its depth being below innerDepth2.
                if (type == 1 || ((innerDepth = parser.getDepth()) < innerDepth2 && type == 3)) {
                    break;
                } else if (type == 2 && innerDepth <= innerDepth2 && parser.getName().equals("item")) {
                    TypedArray a = obtainAttributes(r, theme, attrs, ClassTags.ITEM_ATTRS);
                    // A resource ID of -1 means the color attribute is not a reference, so the
                    // color is read straight from the attribute.
                    int colorRes = a.getResourceId(0, -1);
                    int color = 0;
                    boolean resolved = false;
                    float k = 1.0f;
                    if (colorRes != -1) {
                        TypedValue value = sTempValue.get();
                        if (value == null) {
                            value = new TypedValue();
                            sTempValue.set(value);
                        }
                        // Passing true follows chains of resource references to the final value
                        // before its type is checked.
                        r.getValue(colorRes, value, true);
                        // a non-color resource is read as a nested color state list
                        if (!(value.type >= 28 && value.type <= 31)) {
                            try (XmlResourceParser parser = r.getXml(colorRes)) {
                                color = createFromXml(r, parser, theme).getDefaultColor();
                                resolved = true;
                            } catch (Exception xppe) {
                                // falls back to the plain color attribute below
                            }
                        }
                    }
                    if (!resolved) {
                        // Used when the attribute is a direct color, a color resource, or a nested
                        // list that failed to parse.
                        color = a.getColor(0, -65281);
                    }
                    // The alpha multiplier comes from index 1 first, then index 2, and otherwise
                    // stays 1, which leaves alpha unchanged.
                    if (a.hasValue(1)) {
                        k = a.getFloat(1, 1.0f);
                    } else if (a.hasValue(2)) {
                        k = a.getFloat(2, 1.0f);
                    }
                    a.recycle();
                    int j = 0;
                    int numAttrs = attrs.getAttributeCount();
                    int[] stateSpec = new int[numAttrs];
                    // Every attribute except the three ignored IDs becomes a state entry: its
                    // resource ID when the value is true, the negated ID when false; j counts the
                    // entries kept and trimStateSet cuts the array to that length.
                    for (int j2 = 0; j2 < numAttrs; j2++) {
                        int stateResId = attrs.getAttributeNameResource(j2);
                        if (!(stateResId == 16843173 || stateResId == 16843551 || stateResId == R.attr.alpha)) {
                            int j3 = j + 1;
                            stateSpec[j] = attrs.getAttributeBooleanValue(j2, false) ? stateResId : -stateResId;
                            j = j3;
                        }
                    }
                    int[] stateSpec2 = StateSet.trimStateSet(stateSpec, j);
                    // The low 24 bits of the color are kept and its top byte is scaled by k and
                    // rounded. Example: top byte 255 with k 0.5 gives round(127.5) = 128.
                    int color2 = (16777215 & color) | (Math.round(((float) (color >>> 24)) * k) << 24);
                    listSize++;
                    size = colorList.length;
                    // Arrays grow only when listSize passes their length; with the initial 20, the
                    // 21st item grows each array to (21 - 1) * 2 = 40 and copies the 20 existing
                    // entries.
                    if (listSize > size) {
                        int[] iArr = new int[(listSize - 1 <= 4 ? 8 : (listSize - 1) * 2)];
                        System.arraycopy(colorList, 0, iArr, 0, listSize - 1);
                        colorList = iArr;
                    }
                    colorList[listSize - 1] = color2;
                    size = stateSpecList.length;
                    if (listSize > size) {
                        int[][] iArr2 = new int[(listSize - 1 <= 4 ? 8 : (listSize - 1) * 2)][];
                        System.arraycopy(stateSpecList, 0, iArr2, 0, listSize - 1);
                        stateSpecList = iArr2;
                    }
                    stateSpecList[listSize - 1] = stateSpec2;
                }
            }
            // Exactly listSize entries are copied, so a selector with no items yields an empty
            // list.
            int[] colors = new int[listSize];
            int[][] stateSpecs = new int[listSize][];
            System.arraycopy(colorList, 0, colors, 0, listSize);
            System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
            return new ColorStateList(stateSpecs, colors);
        }
        throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme the attributes come from the resources alone; with one,
        // obtainStyledAttributes also resolves theme references, with no default style.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
