/*
 * Applies app styling from a lazily loaded style.properties resource to text views, preference
 * rows and selector backgrounds. Colors come from comma-separated ARGB properties and sizes from
 * float properties applied as dp. Fonts are read from assets/fonts once per typeface kind and
 * cached on the enum constants, which makes them process-wide state. A kind whose font fails to
 * load falls back to the DEFAULT font and then to the system default.
 */
package com.dorlavia.android.util;

import unnamed.ActivityTracker;
import unnamed.DimensionUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import unnamed.PropertiesConfig;

public final class Style {

	public final static String TAG = ActivityTracker.getTag(Style.class);
	
	/**
	 * Read directly by parseColor, so it must already be set, as getProperties does on first use.
	 */
	public static PropertiesConfig properties;

	public enum TYPE_TYPEFACE {
		DEFAULT("default.ttf"), LOADING("loading.ttf"), BUTTON("button.ttf"), TEXTVIEW("textview.ttf"), CHECKBOX("checkbox.ttf");

		private final String fileTTf;
		/**
		 * Null until loadTypeface fills it; after that, later loads of the same kind reuse it.
		 */
		private Typeface typeface;

		TYPE_TYPEFACE(final String _fileTTf) {
			this.fileTTf = _fileTTf;
			this.typeface = null;
		}

		public static Typeface getTypeface(final TYPE_TYPEFACE _typeface) {
			return _typeface.typeface;
		}

		public static void setTypeface(final TYPE_TYPEFACE _typeface, final Typeface _t) {
			_typeface.typeface = _t;
		}

		public static String getFileName(final TYPE_TYPEFACE _typeface) {
			return _typeface.fileTTf;
		}

	}

	/**
	 * Reads the property as "A,R,G,B" with 0-255 parts, e.g. "128,255,0,0" gives half-transparent
	 * red. A missing or empty value, or any count other than four parts, yields opaque black
	 * (255,0,0,0); parts with spaces or non-digits make Integer.parseInt throw.
	 */
	public static int parseColor(String name) {
		String property = properties.getString(name);
		
		String[] split;
		
		// ARGB -> "ALPHA,RED,GREEN,BLUE"
		if(property==null||property.length()==0) {
			split = new String[0];
		} else {
			split = property.split(",");
		}
		
		int[] cArray;
		if (split != null && split.length == 4) {
			cArray = new int[] { Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),
			        Integer.parseInt(split[3])};
		} else {
			cArray = new int[] { 255, 0, 0, 0};
		}
		
		if (cArray.length == 4) {
			return Color.argb(cArray[0], cArray[1], cArray[2], cArray[3]);
		} else {
			String msg = "Color not supported : " + Arrays.toString(cArray);
			Log.i(TAG, msg);
		}
		
		return Color.WHITE;
	}
	

	public static void setTextViewStyle(View v, String propertySize, String propertyColor) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;

			// A missing size or color key leaves the view's current size or color untouched.
			if (getProperties().hasProperty(propertySize)) {
				float size = Float.parseFloat(getProperties().getString(propertySize));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			}
			if (getProperties().hasProperty(propertyColor)) {
				tv.setTextColor(parseColor(propertyColor));
			}

			final Context context = v.getContext();

			// Every styled TextView gets the TEXTVIEW font, even when neither property is present.
			loadTypeface(context, TYPE_TYPEFACE.TEXTVIEW);

			tv.setTypeface(TYPE_TYPEFACE.getTypeface(TYPE_TYPEFACE.TEXTVIEW));
		} else {
			String msg = "Can't be cast to TextView " + (v == null ? "null" : v.toString());
			Log.i(TAG, msg);
		}

	}

	/**
	 * The font file's existence is probed through a classpath resource stream before
	 * createFromAsset, so a missing file just leaves the cache empty. The finally block then fills
	 * it: DEFAULT is loaded recursively, and its own call doesn't recurse again because of the
	 * DEFAULT check, after which the kind takes DEFAULT's font or, failing that, Typeface.DEFAULT.
	 * Any Throwable while loading is swallowed.
	 */
	public static void loadTypeface(Context context, TYPE_TYPEFACE _typeface) {
		if (TYPE_TYPEFACE.getTypeface(_typeface) == null) {
			try {
				final String fontName = "fonts/" + TYPE_TYPEFACE.getFileName(_typeface);

				boolean retour;
				final InputStream is = context.getClass().getResourceAsStream("/assets/" + fontName);
				if (is != null) {
					try {
						is.close();
						retour = true;
					} catch (final IOException _iOException) {
						retour = false;
					}
				} else {
					retour = false;
				}

				if (retour) {
					TYPE_TYPEFACE.setTypeface(_typeface, Typeface.createFromAsset(context.getAssets(), fontName));
				}
			} catch (final Throwable _throwable) {
				// a font that can't be loaded falls back to the default below
			} finally {
				if (TYPE_TYPEFACE.getTypeface(_typeface) == null) {
					if (_typeface != TYPE_TYPEFACE.DEFAULT) {
						loadTypeface(context, TYPE_TYPEFACE.DEFAULT);
					}

					// Par défaut
					if (TYPE_TYPEFACE.getTypeface(TYPE_TYPEFACE.DEFAULT) != null) {
						TYPE_TYPEFACE.setTypeface(_typeface, TYPE_TYPEFACE.getTypeface(TYPE_TYPEFACE.DEFAULT));
					} else {
						TYPE_TYPEFACE.setTypeface(_typeface, Typeface.DEFAULT);
					}
				}
			}
		}
	}

	/**
	 * The pressed state shows the theme's selectableItemBackground and the other states a flat
	 * ColorDrawable of the given color. Any failure is logged and null is returned, so callers
	 * must handle null.
	 */
	public static StateListDrawable createSelectorDrawable(final Context ctx, final int color) {

		try {
			int[] attrs = new int[] { android.R.attr.selectableItemBackground }; // drawable used for the pressed state
			TypedArray typedArray = ctx.obtainStyledAttributes(attrs);
			Drawable selectableBg = typedArray.getDrawable(0); // 0 means the first resource id in the attrs
			typedArray.recycle();

			StateListDrawable selectorDrawable = new StateListDrawable();
			selectorDrawable.addState(new int[] { android.R.attr.state_pressed }, selectableBg);
			selectorDrawable.addState(new int[] { 0 }, new ColorDrawable(color));
			selectorDrawable.addState(new int[] { android.R.attr.stateNotNeeded }, new ColorDrawable(color));

			return selectorDrawable;

		} catch (Throwable _throwable) {
			ActivityTracker.logError(TAG, _throwable);
			return null;
		}
	}

	/**
	 * Loads /style.properties on the first call and returns the same instance afterwards.
	 */
	public static PropertiesConfig getProperties() {
		if (properties == null) {
			properties = new PropertiesConfig();
			properties.loadResource("/style.properties");
		}
		return properties;
	}

	public static void applyPreferenceStyle(View view) {
		Style.setTextViewStyle(view.findViewById(android.R.id.title),
				"style.preference.title.size", "style.preference.title.color");

		Style.setTextViewStyle(view.findViewById(android.R.id.summary),
				"style.preference.summary.size", "style.preference.summary.color");
		// Icons, when present, are resized to a 36 dp square, converted to pixels.
		ImageView image = view.findViewById(android.R.id.icon);
		if(image!=null){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			layoutParams.height = layoutParams.width = DimensionUtil.dpToPx(view.getContext(), 36);
			image.setLayoutParams(layoutParams);
		}
	}

}
