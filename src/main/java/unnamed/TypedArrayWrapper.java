/*
 * Wraps a TypedArray with its Context and mostly delegates reads to the array. Colour state lists
 * and drawables given by resource id are loaded through AppCompatDrawableLoader before falling
 * back to the array. loadFont resolves a font resource in three ways: from the typeface cache, by
 * parsing an XML font family, or by loading one font file. It reports the outcome to a callback.
 * Instances come from obtain, and recycle must be called when done, after which the array must not
 * be read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class TypedArrayWrapper {

    public final Context context;

    public final TypedArray typedArray;

    /**
     * Scratch value reused across loadFont calls, created on first use.
     */
    public TypedValue tempValue;

    /**
     * Returns null when the attribute has no resource id, the context is restricted, the path lies
     * outside res/, or loading fails. Failures after the restricted check also call onFontFailed;
     * the first two cases return without calling the callback.
     */
    public final Typeface loadFont(int index, int textStyle, FontLoadCallback callback) {
        int resId = typedArray.getResourceId(index, 0);
        if (resId != 0) {
            if (tempValue == null) {
                tempValue = new TypedValue();
            }
            final TypedValue value = tempValue;
            ThreadLocal<TypedValue> typedValueHolder = EventHub.tempTypedValue;
            final Context ctx = context;
            if (ctx.isRestricted()) {
                return null;
            }
            Resources resources = ctx.getResources();
            // With resolveRefs true, references are followed, so value.string holds the final file
            // path, such as res/font/a.ttf.
            resources.getValue(resId, value, true);
            final CharSequence file = value.string;
            // A resource with no string value has no font file, so this throws instead of
            // reporting failure.
            if (file == null) {
                throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resId) + "\" (" + Integer.toHexString(resId) + ") is not a Font: " + value);
            }
            String str = file.toString();
            // Only paths under res/ are loaded; anything else is reported as failed.
            if (!str.startsWith("res/")) {
                callback.onFontFailed();
                return null;
            }
            LruMap<String, Typeface> cache = TypefaceCompat.fontCache;
            // A cache hit skips parsing and file access. The key includes the style, so two styles
            // of the same id are cached apart.
            Typeface typeface = cache.get(TypefaceCompat.createCacheKey(resources, resId, textStyle));
            if (typeface != null) {
                callback.onFontLoaded(typeface);
                return typeface;
            }
            try {
                // Lower-cased so ".XML" also matches.
                if (str.toLowerCase().endsWith(".xml")) {
                    FontResourceParser.FontResult fontFamily = FontResourceParser.parseFontFamily(resources.getXml(resId), resources);
                    if (fontFamily == null) {
                        Log.e("ResourcesCompat", "Failed to find font-family tag");
                        callback.onFontFailed();
                        return null;
                    }
                    // A font family result is returned here without being put into the cache, and
                    // the callback is handed on.
                    return TypefaceCompat.createFromFontFamily(ctx, fontFamily, resources, resId, textStyle, callback);
                }
                Typeface loadFont = TypefaceCompat.impl.loadFont(ctx, resources, resId, str, textStyle);
                if (loadFont != null) {
                    // Only non-null typefaces are cached, so a failed load is attempted again next
                    // time.
                    cache.put(TypefaceCompat.createCacheKey(resources, resId, textStyle), loadFont);
                }
                if (loadFont != null) {
                    callback.onFontLoaded(loadFont);
                    return loadFont;
                }
                callback.onFontFailed();
                return loadFont;
            } catch (XmlPullParserException e) {
                Log.e("ResourcesCompat", "Failed to parse xml resource " + str, e);
            } catch (IOException e2) {
                Log.e("ResourcesCompat", "Failed to read xml resource " + str, e2);
            }
            callback.onFontFailed();
        }
        return null;
    }

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        // defStyleRes is 0, so defaults beyond the attribute set come only from the theme
        // attribute.
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    public final boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    /**
     * A non-zero resource id is resolved through the loader first. If that yields null, or the
     * value has no id (for example an inline colour), the array's own getColorStateList is used.
     */
    public final ColorStateList getColorStateList(int index) {
        TypedArray ta = typedArray;
        if (ta.hasValue(index)) {
            int resourceId = ta.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatDrawableLoader.loadColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ta.getColorStateList(index);
    }

    public final int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public final int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    /**
     * Unlike getColorStateList, a non-zero id returns the loader's result directly, even when it
     * is null.
     */
    public final Drawable getDrawable(int index) {
        TypedArray ta = typedArray;
        if (ta.hasValue(index)) {
            int resourceId = ta.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatDrawableLoader.loadDrawable(context, resourceId);
            }
        }
        return ta.getDrawable(index);
    }

    public final int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public final int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public final String getString(int index) {
        return typedArray.getString(index);
    }

    public final CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public final boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    /**
     * Returns the array to the system; the wrapper must not be read afterwards.
     */
    public final void recycle() {
        typedArray.recycle();
    }
}
