/*
 * Loads an ImageView's drawable, tint list and tint mode from its XML attributes, and reapplies
 * tint to the view's current drawable later on. On SDK 21 and above the framework image-tint
 * setters are used. Below that, the support setters are used, but only when the view implements
 * TintableImage. On SDK 21 exactly, each tint change is followed by refreshing the drawable's
 * state and setting the drawable on the view again. applyImageTint relies on the view's tint
 * properties on SDK 21 and otherwise on the imageTint field.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewTintHelper {
    /**
     * The fallback tint applyImageTint uses whenever the SDK 21 path does not apply. While it is
     * null, that fallback applies nothing.
     */
    public TintInfo imageTint;
    public final ImageView imageView;
    /**
     * A scratch TintInfo reused across applyImageTint calls. It is cleared on each use, so no
     * earlier values leak into a later call.
     */
    public TintInfo tmpInfo;

    public ImageViewTintHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = this.imageView;
        // The wrapped TypedArray is always recycled in the finally block, even if a read throws.
        TypedArrayWrapper obtain = TypedArrayWrapper.obtain(imageView.getContext(), attributeSet, ActivityTracker.imageViewAttrs, defStyleAttr);
        ViewNameHelper.saveAttributeData(imageView, imageView.getContext(), ActivityTracker.imageViewAttrs, attributeSet, obtain.typedArray, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            int resourceId;
            // Index 1 is read as a drawable resource id only when the view has no drawable yet. If
            // it is -1 or fails to load, the view's drawable is left untouched.
            if (drawable == null && (resourceId = obtain.getResourceId(1, -1)) != -1 && (drawable = AppCompatDrawableLoader.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableTintHelper.prepareDrawable(drawable);
            }
            // Index 2 is read as a tint color list.
            if (obtain.hasValue(2)) {
                ColorStateList colorStateList = obtain.getColorStateList(2);
                if (Build.VERSION.SDK_INT >= 21) {
                    imageView.setImageTintList(colorStateList);
                    // This step runs only on SDK 21, and only when both a tint list and a drawable
                    // exist. It pushes the view's drawable state into a stateful drawable and sets
                    // the drawable on the view again.
                    if (Build.VERSION.SDK_INT == 21) {
                        Drawable drawable2 = imageView.getDrawable();
                        boolean hasTintList = imageView.getImageTintList() != null;
                        boolean hasDrawable = drawable2 != null;
                        if (hasTintList && hasDrawable) {
                            if (drawable2.isStateful()) {
                                drawable2.setState(imageView.getDrawableState());
                            }
                            imageView.setImageDrawable(drawable2);
                        }
                    }
                } else if (imageView instanceof TintableImage) {
                    ((TintableImage) imageView).setSupportImageTintList(colorStateList);
                }
            }
            if (obtain.hasValue(3)) {
                // Index 3 is read as an int tint mode and converted with a null default.
                PorterDuff.Mode mode = DrawableTintHelper.parseTintMode(obtain.getInt(3, -1), null);
                if (Build.VERSION.SDK_INT >= 21) {
                    imageView.setImageTintMode(mode);
                    if (Build.VERSION.SDK_INT == 21) {
                        Drawable drawable3 = imageView.getDrawable();
                        boolean hasTintList = imageView.getImageTintList() != null;
                        boolean hasDrawable = drawable3 != null;
                        if (hasTintList && hasDrawable) {
                            if (drawable3.isStateful()) {
                                drawable3.setState(imageView.getDrawableState());
                            }
                            imageView.setImageDrawable(drawable3);
                        }
                    }
                } else if (imageView instanceof TintableImage) {
                    ((TintableImage) imageView).setSupportImageTintMode(mode);
                }
            }
        } finally {
            obtain.recycle();
        }
    }

    public final void applyImageTint() {
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableTintHelper.prepareDrawable(drawable);
        }
        if (drawable != null) {
            // Only API 21 reapplies the view's own tint to the drawable here.
            boolean applyViewTint = Build.VERSION.SDK_INT == 21;
            if (applyViewTint) {
                if (this.tmpInfo == null) {
                    this.tmpInfo = new TintInfo();
                }
                TintInfo tintInfo = this.tmpInfo;
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ColorStateList colorStateList = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    colorStateList = imageView.getImageTintList();
                } else if (imageView instanceof TintableImage) {
                    colorStateList = ((TintableImage) imageView).getSupportImageTintList();
                }
                if (colorStateList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = colorStateList;
                }
                PorterDuff.Mode mode = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    mode = imageView.getImageTintMode();
                } else if (imageView instanceof TintableImage) {
                    mode = ((TintableImage) imageView).getSupportImageTintMode();
                }
                if (mode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = mode;
                }
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    DrawableTintApplier.applyTint(drawable, tintInfo, imageView.getDrawableState());
                    return;
                }
            }
            // Reached on any SDK other than 21, or on SDK 21 when the view has neither tint list
            // nor tint mode.
            TintInfo tintInfo2 = this.imageTint;
            if (tintInfo2 != null) {
                DrawableTintApplier.applyTint(drawable, tintInfo2, imageView.getDrawableState());
            }
        }
    }
}
