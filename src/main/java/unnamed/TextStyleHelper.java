/*
 * Reads text appearance, compound-drawable, tint, typeface, locale, baseline and auto-size
 * attributes from XML and applies them to one TextView, keeping the state needed to reapply them
 * later. loadFromAttributes is the main entry point. It reads the text appearance resource first
 * and then the view's own attributes, which override it, and pushes the merged result to the
 * TextView and the AutoSizeConfig. updateTypefaceFromAttrs is shared by both attribute loaders and
 * leaves typeface, style, fontWeight and pendingTypeface in fields. A font that arrives later
 * through its callback is applied only while pendingTypeface is still set. The setAutoSize methods
 * change the AutoSizeConfig at runtime and recalculate when updateSizesIfNeeded returns true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;

public final class TextStyleHelper
{
	/**
	 * Style bits passed along with typeface to setTypeface. They carry over between
	 * updateTypefaceFromAttrs calls when the attribute is absent.
	 */
	public int style = Typeface.NORMAL;
	/**
	 * -1 means no explicit weight. Any other value is baked into typeface, and the style argument
	 * is then not passed by loadFromAttributes.
	 */
	public int fontWeight = -1;
	/**
	 * Stays null until an attribute resolves a font. Both attribute loaders only call setTypeface
	 * when it is set.
	 */
	public Typeface typeface;
	public final AutoSizeConfig autoSizer;
	/**
	 * True while a font load returned nothing synchronously. The load callback writes its typeface
	 * only in that state.
	 */
	public boolean pendingTypeface;

	/**
	 * Per-side tints from the view attributes. A side stays null when its attribute is absent or
	 * has no tint list, and applyCompoundTints skips null sides.
	 */
	public TintInfo leftTint;
	public TintInfo topTint;
	public TintInfo rightTint;
	public TintInfo bottomTint;
	public final TextView textView;
	public TintInfo startTint;
	public TintInfo endTint;
	public TintInfo drawableTint;

	/**
	 * Looks up the tint list for a drawable resource while holding the applier's lock, and wraps a
	 * found list in a TintInfo marked hasTintList. It returns null when there is no list, so the
	 * caller keeps that side untinted.
	 */
	public static TintInfo createTint(Context context, DrawableTintApplier tintManager, int drawableId) {
		final ColorStateList tintList;
		synchronized (tintManager) {
			tintList = tintManager.resourceManager.getTintList(context, drawableId);
		}
		if (tintList != null) {
			TintInfo tintInfo = new TintInfo();
			tintInfo.hasTintList = true;
			tintInfo.tintList = tintList;
			return tintInfo;
		}
		return null;
	}

	/**
	 * Order matters here: view-level drawable tints, then the appearance resource, then the view's
	 * own appearance attributes, then typeface, locale, auto-size, compound drawables, drawable
	 * tint and line metrics. Each later source overwrites the earlier ones for the same value.
	 */
	@SuppressLint("NewApi")
	public final void loadFromAttributes(final AttributeSet attrs, final int defStyleAttr) {
		Context context = textView.getContext();
		DrawableTintApplier manager = DrawableTintApplier.get();
		TypedArrayWrapper atv =
				  TypedArrayWrapper.obtain(context, attrs, ClassTags.VIEW_ATTRS, defStyleAttr);
		ViewNameHelper.recordAttributes(
				  this.textView, this.textView.getContext(), ClassTags.VIEW_ATTRS, attrs, atv.array, defStyleAttr);
		// Resource id of the text appearance style, or -1 when there is none. It is read before
		// the array is recycled and then kept as a plain int.
		int ap = atv.getResourceId(0, -1);
		if (atv.hasValue(3)) {
			leftTint = createTint(context, manager, atv.getResourceId(3, 0));
		}
		if (atv.hasValue(1)) {
			topTint = createTint(context, manager, atv.getResourceId(1, 0));
		}
		if (atv.hasValue(4)) {
			rightTint = createTint(context, manager, atv.getResourceId(4, 0));
		}
		if (atv.hasValue(2)) {
			bottomTint = createTint(context, manager, atv.getResourceId(2, 0));
		}
		if (atv.hasValue(5)) {
			startTint = createTint(context, manager, atv.getResourceId(5, 0));
		}
		if (atv.hasValue(6)) {
			endTint = createTint(context, manager, atv.getResourceId(6, 0));
		}
		atv.recycle();
		// Password fields skip the value read into allCaps, because setAllCaps installs its own
		// transformation method, which would replace the password transformation.
		final boolean isPassword = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
		boolean allCaps = false;
		// Separates an attribute that is present and false from one that is absent, so setAllCaps
		// runs only when some source set it.
		boolean allCapsSet = false;
		ColorStateList textColor = null;
		ColorStateList textColorHint = null;
		ColorStateList textColorLink = null;
		String       localeList = null;
		String       fontVariation = null;
		if (ap != -1) {
			TypedArrayWrapper appearance =
					  new TypedArrayWrapper(context, context.obtainStyledAttributes(ap, ClassTags.TEXT_APPEARANCE_ATTRS));
			if (!isPassword && appearance.hasValue(14)) {
				allCaps = appearance.getBoolean(14, false);
				allCapsSet = true;
			}
			updateTypefaceFromAttrs(context, appearance);
			// Text, hint and link colors are only read below API 23. From API 23 on, this helper
			// does not touch them.
			if (Build.VERSION.SDK_INT < 23) {
				textColor = appearance.hasValue(3) ? appearance.getColorStateList(3) : null;
				textColorHint = appearance.hasValue(4) ? appearance.getColorStateList(4) : null;
				textColorLink = appearance.hasValue(5) ? appearance.getColorStateList(5) : null;
			}
			localeList = appearance.hasValue(15) ? appearance.getString(15) : null;
			if (Build.VERSION.SDK_INT >= 26 && appearance.hasValue(13)) {
				fontVariation = appearance.getString(13);
			}
			appearance.recycle();
		}
		// Reads the same TEXT_APPEARANCE_ATTRS from the view's attributes and default style. Any
		// value found here replaces the one taken from the appearance resource.
		TypedArrayWrapper atvap =
				  new TypedArrayWrapper(
							 context, context.obtainStyledAttributes(attrs, ClassTags.TEXT_APPEARANCE_ATTRS, defStyleAttr, 0));
		if (!isPassword && atvap.hasValue(14)) {
			allCaps = atvap.getBoolean(14, false);
			allCapsSet = true;
		}
		if (Build.VERSION.SDK_INT < 23) {
			if (atvap.hasValue(3)) {
				textColor = atvap.getColorStateList(3);
			}
			if (atvap.hasValue(4)) {
				textColorHint = atvap.getColorStateList(4);
			}
			if (atvap.hasValue(5)) {
				textColorLink = atvap.getColorStateList(5);
			}
		}
		if (atvap.hasValue(15)) {
			localeList = atvap.getString(15);
		}
		if (Build.VERSION.SDK_INT >= 26 && atvap.hasValue(13)) {
			fontVariation = atvap.getString(13);
		}
		// Check if we need to reset the size to 0.
		if (Build.VERSION.SDK_INT >= 28 && atvap.hasValue(0)) {
			// Only an explicit 0 px size triggers the reset. A missing dimension yields -1, and
			// any other size is left alone.
			if (atvap.getDimensionPixelSize(0, -1) == 0) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
			}
		}
		// Runs after the appearance pass. Style and typeface fall back to what that pass produced
		// wherever the view attributes are silent.
		updateTypefaceFromAttrs(context, atvap);
		atvap.recycle();
		if (textColor != null) {
			textView.setTextColor(textColor);
		}
		if (textColorHint != null) {
			textView.setHintTextColor(textColorHint);
		}
		if (textColorLink != null) {
			textView.setLinkTextColor(textColorLink);
		}
		if (!isPassword && allCapsSet) {
			textView.setAllCaps(allCaps);
		}
		// With an explicit weight the typeface already carries weight and italic, so only the
		// typeface itself is set.
		if (this.typeface != null) {
			if (this.fontWeight == -1) {
				textView.setTypeface(this.typeface, this.style);
			} else {
				textView.setTypeface(this.typeface);
			}
		}
		if (fontVariation != null) {
			TextViewHelper.setFontVariation(textView, fontVariation);
		}
		if (localeList != null) {
			// API 24 and later take the whole tag list. API 21 to 23 accept a single locale, so
			// the list is cut at its first comma, and "en-US,fr" becomes "en-US". Below API 21 no
			// locale is set.
			if (Build.VERSION.SDK_INT >= 24) {
				textView.setTextLocales(LocaleList.forLanguageTags(localeList));
			} else if (Build.VERSION.SDK_INT >= 21) {
				final int firstCommaIndex = localeList.indexOf(',');
				textView.setTextLocale(Locale.forLanguageTag(
						  firstCommaIndex == -1 ? localeList : localeList.substring(0, firstCommaIndex)));
			}
		}
		// Read the auto-size attributes into the auto-size configuration.
		final int[] autoSizeAttrs = ClassTags.AUTO_SIZE_ATTRS;
		AutoSizeConfig sh = autoSizer;
		final Context sizerContext = sh.context;
		TypedArray autoSizeArray = sizerContext.obtainStyledAttributes(attrs, autoSizeAttrs, defStyleAttr, 0);
		View sizerView = sh.view;
		ViewNameHelper.recordAttributes(sizerView, sizerView.getContext(), autoSizeAttrs, attrs, autoSizeArray, defStyleAttr);
		// The mode read from index 5 is kept only when present. Otherwise the config's existing
		// mode stays.
		if (autoSizeArray.hasValue(5)) {
			sh.autoSizeMode = autoSizeArray.getInt(5, 0);
		}
		// -1 marks an absent dimension. Defaults are substituted for it further down.
		final float stepGranularity = autoSizeArray.hasValue(4) ? autoSizeArray.getDimension(4, -1.0F) : -1.0F;
		final float minTextSize = autoSizeArray.hasValue(2) ? autoSizeArray.getDimension(2, -1.0F) : -1.0F;
		final float maxTextSize = autoSizeArray.hasValue(1) ? autoSizeArray.getDimension(1, -1.0F) : -1.0F;
		if (autoSizeArray.hasValue(3)) {
			final int presetsId = autoSizeArray.getResourceId(3, 0);
			// A zero id means there is no preset array. Presets are read as pixel sizes, sanitized
			// and validated, and an empty array leaves presetSizes unchanged.
			if (presetsId > 0) {
				TypedArray presetsArray = autoSizeArray.getResources().obtainTypedArray(presetsId);
				final int presetsLength = presetsArray.length();
				int[] presets = new int[presetsLength];
				if (presetsLength > 0) {
					for (int index = 0; index < presetsLength; index++) {
						presets[index] = presetsArray.getDimensionPixelSize(index, -1);
					}
					sh.presetSizes = AutoSizeConfig.sanitizePresets(presets);
					sh.validatePresets();
				}
				presetsArray.recycle();
			}
		}
		autoSizeArray.recycle();
		// When auto-sizing is unsupported, the mode is forced to NONE so the platform step below
		// is skipped.
		if (sh.isSupported()) {
			if (sh.autoSizeMode == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
				// Without custom presets, any bound still at -1 falls back to 12 sp min, 112 sp
				// max and a 1 px step. At a scaled density of 2, the size defaults become 24 px
				// and 224 px.
				if (!sh.customSizes) {
					final DisplayMetrics displayMetrics = sizerContext.getResources().getDisplayMetrics();
					sh.setUniformSizes
						(
							  minTextSize == -1.0F ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, displayMetrics) : minTextSize
							, maxTextSize == -1.0F ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 112.0F, displayMetrics) : maxTextSize
							, stepGranularity == -1.0F ? 1.0F : stepGranularity
						);
				}
				sh.updateSizesIfNeeded();
			}
		} else {
			sh.autoSizeMode = TextView.AUTO_SIZE_TEXT_TYPE_NONE;
		}
		// Mirrors the config onto the platform TextView only when AutoSizeSupport.ENABLED and the
		// mode is not NONE. A step granularity other than -1 selects uniform bounds, rounded to
		// whole pixels so 23.6 becomes 24. Otherwise the preset list is applied.
		if (AutoSizeSupport.ENABLED) {
			if (autoSizer.autoSizeMode != TextView.AUTO_SIZE_TEXT_TYPE_NONE) {
				final int[] autoSizesTextSizes = autoSizer.presetSizes;
				if (autoSizesTextSizes.length > 0) {
					if (textView.getAutoSizeStepGranularity() != -1f) {
						CompatHelper.applyAutoSizeUniform(
								  textView,
								  Math.round(autoSizer.minSize),
								  Math.round(autoSizer.maxSize),
								  Math.round(autoSizer.stepSize));
					} else {
						TextViewHelper.setAutoSizePresets(textView, autoSizesTextSizes);
					}
				}
			}
		}
		// The drawable, tint and line-metric entries are read from AUTO_SIZE_ATTRS again, this
		// time without the default style. A resource id of -1 means absent, and each id found is
		// resolved through the DrawableTintApplier.
		TypedArrayWrapper drawables = new TypedArrayWrapper(context, context.obtainStyledAttributes(attrs, ClassTags.AUTO_SIZE_ATTRS));
		final int drawableLeftId =   drawables.getResourceId(8, -1);
		Drawable  drawableLeft =     drawableLeftId  != -1 ? manager.getDrawable(context, drawableLeftId)  : null;
		final int drawableTopId =    drawables.getResourceId(13, -1);
		Drawable  drawableTop =      drawableTopId   != -1 ? manager.getDrawable(context, drawableTopId)   : null;
		final int drawableRightId =  drawables.getResourceId(9, -1);
		Drawable  drawableRight =    drawableRightId != -1 ? manager.getDrawable(context, drawableRightId) : null;
		final int drawableBottomId = drawables.getResourceId(6, -1);
		Drawable  drawableBottom =   drawableBottomId != -1 ? manager.getDrawable(context, drawableBottomId) : null;
	    final int drawableStartId =  drawables.getResourceId(10, -1);
	    Drawable  drawableStart =    drawableStartId != -1 ? manager.getDrawable(context, drawableStartId) : null;
		final int drawableEndId =    drawables.getResourceId(7, -1);
		Drawable  drawableEnd =      drawableEndId   != -1 ? manager.getDrawable(context, drawableEndId)   : null;
		// Start and end drawables take precedence. Any side not given here keeps the view's
		// current relative drawable.
		if (drawableStart != null || drawableEnd != null)
		{
			Drawable[] compounds = textView.getCompoundDrawablesRelative();
			textView.setCompoundDrawablesRelativeWithIntrinsicBounds
				(
					  drawableStart != null ? drawableStart : compounds[0]
					, drawableTop != null ? drawableTop : compounds[1]
					, drawableEnd != null ? drawableEnd : compounds[2]
					, drawableBottom != null ? drawableBottom : compounds[3]
				);
		}
		else if (drawableLeft != null || drawableTop != null || drawableRight != null || drawableBottom != null)
		{
			Drawable[] compounds = textView.getCompoundDrawablesRelative();
			// If the view already has relative start or end drawables, the new left and right are
			// dropped and only top and bottom are merged, so absolute drawables never replace
			// relative ones.
			if (compounds[0] != null || compounds[2] != null)
			{
				textView.setCompoundDrawablesRelativeWithIntrinsicBounds
				(
					  compounds[0]
					, drawableTop != null ? drawableTop : compounds[1]
					, compounds[2]
					, drawableBottom != null ? drawableBottom : compounds[3]
				);
			}
			else
			{
				// With no relative drawables present, the absolute drawables are merged into the
				// current absolute set.
				compounds = textView.getCompoundDrawables();
				textView.setCompoundDrawablesWithIntrinsicBounds
				(
					  drawableLeft != null ? drawableLeft : compounds[0]
					, drawableTop != null ? drawableTop : compounds[1]
					, drawableRight != null ? drawableRight : compounds[2]
					, drawableBottom != null ? drawableBottom : compounds[3]
				);
			}
		}
		// The tint list is applied natively from API 24. On older versions it goes through
		// CompoundDrawableTintable when the view implements it, and otherwise it is not applied.
		if (drawables.hasValue(11)) {
			ColorStateList compoundDrawableTint = drawables.getColorStateList(11);
			if (Build.VERSION.SDK_INT >= 24) {
				textView.setCompoundDrawableTintList(compoundDrawableTint);
			} else if (textView instanceof CompoundDrawableTintable) {
				CompoundDrawableTintable compoundDrawableTintable = (CompoundDrawableTintable) textView;
				compoundDrawableTintable.setSupportCompoundDrawablesTintList(compoundDrawableTint);
			}
		}
		if (drawables.hasValue(12)) {
			// The raw mode int, -1 when absent, is converted with null as the fallback mode.
			PorterDuff.Mode compoundDrawableTintMode =
					  DrawableTintHelper.parseTintMode(drawables.getInt(12, -1), null);
			if (Build.VERSION.SDK_INT >= 24) {
				textView.setCompoundDrawableTintMode(compoundDrawableTintMode);
			} else if (textView instanceof CompoundDrawableTintable) {
				CompoundDrawableTintable compoundDrawableTintable = (CompoundDrawableTintable) textView;
				compoundDrawableTintable.setSupportCompoundDrawablesTintMode(compoundDrawableTintMode);
			}
		}
		// Each metric uses -1 to mark an absent attribute, so only present values are applied.
		final int firstBaselineToTopHeight =      drawables.getDimensionPixelSize(14, -1);
		final int lastBaselineToBottomHeight = drawables.getDimensionPixelSize(17, -1);
		final int lineHeight =                   drawables.getDimensionPixelSize(18, -1);
		drawables.recycle();
		if (firstBaselineToTopHeight != -1) {
			BaselineHelper.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeight);
		}
		if (lastBaselineToBottomHeight != -1) {
			BaselineHelper.setLastBaselineToBottomHeight(textView, lastBaselineToBottomHeight);
		}
		// Line height is emulated by adding the difference from the font's natural line height as
		// extra spacing. For example, 60 px against font metrics of 48 adds 12 px. Any negative
		// value other than -1 throws.
		if (lineHeight != -1) {
			if (lineHeight >= 0) {
				int fontMetricsInt = textView.getPaint().getFontMetricsInt(null);
				if (lineHeight != fontMetricsInt) {
					textView.setLineSpacing(lineHeight - fontMetricsInt, 1.0F);
				}
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * Reapplies a text appearance at runtime with fewer steps than loadFromAttributes. There is no
	 * password check, no hint or link colors, and the style is always passed to setTypeface.
	 */
	public final void onSetTextAppearance(final Context context, final int ap) {
		TypedArrayWrapper appearance = new TypedArrayWrapper(context, context.obtainStyledAttributes(ap, ClassTags.TEXT_APPEARANCE_ATTRS));
		if (appearance.hasValue(14)) {
			textView.setAllCaps(appearance.getBoolean(14, false));
		}
		if (Build.VERSION.SDK_INT < 23 && appearance.hasValue(3)) {
			final ColorStateList textColor = appearance.getColorStateList(3);
			if (textColor != null) {
				textView.setTextColor(textColor);
			}
		}
		// As in loadFromAttributes, only an explicit 0 px size resets the text size, but here it
		// applies on every API level.
		if (appearance.hasValue(0) && appearance.getDimensionPixelSize(0, -1) == 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
		}
		updateTypefaceFromAttrs(context, appearance);
		if (Build.VERSION.SDK_INT >= 26 && appearance.hasValue(13)) {
			String variationSettings = appearance.getString(13);
			if (variationSettings != null) {
				TextViewHelper.setFontVariation(textView, variationSettings);
			}
		}
		appearance.recycle();
		if (typeface != null) {
			textView.setTypeface(typeface, style);
		}
	}

	/**
	 * Converts all three values from the given unit to pixels with the current display metrics, so
	 * 10 sp at a scaled density of 3 becomes 30 px. Does nothing when auto-size is unsupported.
	 */
	public final void setAutoSizeConfig
		(
			  int autoSizeMinTextSize
			, int autoSizeMaxTextSize
			, int autoSizeStepGranularity
			, int unit
		) {
		AutoSizeConfig sh = autoSizer;
		if (!sh.isSupported())
		{
			return;
		}
		final DisplayMetrics displayMetrics = sh.context.getResources().getDisplayMetrics();
		sh.setUniformSizes
			(
				  TypedValue.applyDimension(unit, autoSizeMinTextSize, displayMetrics)
				, TypedValue.applyDimension(unit, autoSizeMaxTextSize, displayMetrics)
				, TypedValue.applyDimension(unit, autoSizeStepGranularity, displayMetrics)
			);
		if (sh.updateSizesIfNeeded())
		{
			sh.recalculate();
		}
	}

	public final void setAutoSizePresets(int[] sizes, int unit) {
		AutoSizeConfig sh = autoSizer;
		if (!sh.isSupported())
		{
			return;
		}
		final int sizesLength = sizes.length;
		if (sizesLength > 0) {
			int[] presetSizes = new int[sizesLength];
			// Unit 0 is pixels, so the sizes are copied as given. Other units are converted and
			// rounded, so 10.4 px becomes 10.
			if (unit == 0)
			{
				presetSizes = Arrays.copyOf(sizes, sizesLength);
			}
			else
			{
				DisplayMetrics displayMetrics = sh.context.getResources().getDisplayMetrics();
				for (int i = 0; i < sizesLength; i++)
				{
					presetSizes[i] = Math.round(TypedValue.applyDimension(unit, sizes[i], displayMetrics));
				}
			}
			sh.presetSizes = AutoSizeConfig.sanitizePresets(presetSizes);
			// Throws when no preset survives validation, and the message lists the caller's
			// original sizes.
			if (!sh.validatePresets())
			{
				throw new IllegalArgumentException("None of the preset sizes is valid: " + Arrays.toString(sizes));
			}
		}
		else
		{
			// An empty array clears customSizes instead of storing presets.
			sh.customSizes = false;
		}
		if (sh.updateSizesIfNeeded())
		{
			sh.recalculate();
		}
	}

	/**
	 * NONE resets every bound to -1 and clears the presets. UNIFORM restores the 12 sp, 112 sp and
	 * 1 px defaults. Any other value throws. Nothing happens when auto-size is unsupported.
	 */
	public final void setAutoSizeType(final int autoSizeTextType) {
		AutoSizeConfig sh = autoSizer;
		if (!sh.isSupported())
		{
			return;
		}
		switch (autoSizeTextType)
		{
			case TextView.AUTO_SIZE_TEXT_TYPE_NONE :
				sh.autoSizeMode = TextView.AUTO_SIZE_TEXT_TYPE_NONE;
				sh.minSize = -1.0F;
				sh.maxSize = -1.0F;
				sh.stepSize = -1.0F;
				sh.presetSizes = new int[0];
				sh.presetsValid = false;
				break;
			case TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM :
			{
				final DisplayMetrics displayMetrics = sh.context.getResources().getDisplayMetrics();
				sh.setUniformSizes
					(
						  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, displayMetrics)
						, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 112.0F, displayMetrics)
						, 1.0F
					);
				if (sh.updateSizesIfNeeded())
				{
					sh.recalculate();
				}
			}
			break;
			default :
				throw new IllegalArgumentException(StringUtil.concat("Unknown auto-size text type: ", autoSizeTextType));
		}
	}

	/**
	 * Binds to one TextView for the helper's lifetime and builds the AutoSizeConfig for that view.
	 */
	public TextStyleHelper(final TextView textView)
	{
		super();

		this.textView = textView;
		autoSizer = new AutoSizeConfig(textView);
	}

	/**
	 * Skips a side with no drawable or no tint, and tints against the view's current drawable
	 * state.
	 */
	public final void applyCompoundTint(Drawable drawable, TintInfo info) {
		if (drawable != null && info != null) {
			DrawableTintApplier.tintDrawable(drawable, info, textView.getDrawableState());
		}
	}

	/**
	 * Absolute sides are tinted first, then start and end, which sit at indexes 0 and 2 of the
	 * relative array.
	 */
	public final void applyCompoundTints()
	{
		TintInfo tint = leftTint;

		if (tint  != null
			|| topTint != null
			|| rightTint != null
			|| bottomTint != null)
		{
			Drawable[] compounds = textView.getCompoundDrawables();
			applyCompoundTint(compounds[0], tint);
			applyCompoundTint(compounds[1], topTint);
			applyCompoundTint(compounds[2], rightTint);
			applyCompoundTint(compounds[3], bottomTint);
		}

		if (startTint != null || endTint != null) {
			Drawable[] compounds = textView.getCompoundDrawablesRelative();
			applyCompoundTint(compounds[0], startTint);
			applyCompoundTint(compounds[2], endTint);
		}
	}

	public final void updateTypefaceFromAttrs(
		Context context,
		TypedArrayWrapper appearance) {
		style = appearance.getInt(2, style);
		// From API 28, a weight read from index 11 replaces the bold bit by reducing style to its
		// italic bit, so BOLD_ITALIC becomes ITALIC.
		if (Build.VERSION.SDK_INT >= 28) {
			this.fontWeight = appearance.getInt(11, -1);
			if (this.fontWeight != -1) {
				this.style = (this.style & Typeface.ITALIC) | Typeface.NORMAL;
			}
		}
		if (appearance.hasValue(10) || appearance.hasValue(12)) {
			// If there is an XML font specified, check if we can retrieve it as a Typeface
			typeface = null;
			// Index 12 is used over index 10 when both are present.
			final int fontAttrId = appearance.hasValue(12) ? 12 : 10;
			// Snapshots captured by the callback, so the weight and italic applied to a late font
			// match this call, not later field changes.
			final int fontWeightTmp = fontWeight;
			final int styleTmp = style;
	
			if (!context.isRestricted())
			{
				// The callback holds the TextView weakly, so a pending font load does not keep the
				// view alive.
				final WeakReference ref = new WeakReference<TextView>(textView);
				try {
					Typeface mayBeNotNullTypeface = appearance.loadFont(fontAttrId, style, new EventHub.EventListener() {
						@Override
						public final void onTypefaceLoaded(final Typeface loadedTypeface) {
							applyLoadedTypeface(loadedTypeface);
						}
	
						private void applyLoadedTypeface(Typeface loadedTypeface) {
							if (Build.VERSION.SDK_INT >= 28 && fontWeightTmp != -1) {
								boolean italic = (styleTmp & Typeface.ITALIC) != 0;
								loadedTypeface = Typeface.create(loadedTypeface, fontWeightTmp, italic);
							}
							// Applies the font only while it is still pending, so a typeface
							// already resolved synchronously is not overwritten.
							if (TextStyleHelper.this.pendingTypeface) {
								TextStyleHelper.this.typeface = loadedTypeface;
								final TextView textView = (TextView) ref.get();
								if (textView != null) {
									textView.setTypeface(loadedTypeface, TextStyleHelper.this.style);
								}
							}
						}
					});
					if (mayBeNotNullTypeface != null) {
						if (Build.VERSION.SDK_INT >= 28 && fontWeight != -1) {
							// The weighted path rebuilds from a normal-style base before applying
							// the weight and italic.
							Typeface tmpTypeface = Typeface.create(mayBeNotNullTypeface, 0);
							boolean italic = (style & Typeface.ITALIC) != 0;
							this.typeface = Typeface.create(tmpTypeface, fontWeight, italic);
						} else {
							this.typeface = mayBeNotNullTypeface;
						}
					}
					// Marks the font as pending only when nothing came back synchronously, which
					// lets the callback apply it later.
					pendingTypeface = this.typeface == null;
				} catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
					// Falls back to the font family name below.
				}
			}
			// Reached when the context is restricted, loading threw, or no font came back. The
			// same attribute is then read as a family-name string.
			if (this.typeface == null) {
				// Fall back to the font family name.
				String familyName = appearance.getString(fontAttrId);
				if (familyName != null) {
					if (Build.VERSION.SDK_INT >= 28 && fontWeight != -1) {
						Typeface tmpTypeface = Typeface.create(familyName, 0);
						boolean italic = (style & Typeface.ITALIC) != 0;
						this.typeface = Typeface.create(tmpTypeface, fontWeight, italic);
					} else {
						this.typeface = Typeface.create(familyName, style);
					}
				}
			}
		} else if (appearance.hasValue(1)) {
			pendingTypeface = false;
			// The index selects a built-in family: 1 sans serif, 2 serif, 3 monospace. Any other
			// value leaves typeface unchanged.
			final int typefaceIndex = appearance.getInt(1, 1);
			switch (typefaceIndex) {
				case 1:
					typeface = Typeface.SANS_SERIF;
					break;
				case 2:
					typeface = Typeface.SERIF;
					break;
				case 3:
					typeface = Typeface.MONOSPACE;
					break;
			}
		}
	}
}
