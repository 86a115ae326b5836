/*
 * A black linear layout that shows the logo drawable centred, keeps its aspect ratio, and limits
 * its width to 300 dp converted to pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.stungun.free.R;

public final class LogoLayout extends LinearLayout {
    public final ImageView logoView;

    public LogoLayout(Context context) {
        super(context);
        this.logoView = new ImageView(context);
        setBackgroundColor(Color.BLACK);
        logoView.setImageResource(R.drawable.dorlavia);
        // This lets the maximum width shrink the height in proportion.
        logoView.setAdjustViewBounds(true);
        logoView.setMaxWidth(DimensionUtil.dpToPx(context, 300));
        addView(LayoutWrapper.wrapInCenteredLayout(logoView));
    }
}
