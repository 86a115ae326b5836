/*
 * Tinting contract: one color or a color state list, plus the blend mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface Tintable {
    void setTint(int tintColor);
    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
