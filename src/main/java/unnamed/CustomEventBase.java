/*
 * Lays out one in-house banner entry as a horizontal row of icon, single-line title, star and
 * rating, filled from an App by setApp. The row is its own click listener: a tap opens the current
 * app's page and then calls the subclass's onBannerClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.moreapps.App;

/**
 * One app in the in-house banner: icon, title and rating; a tap opens its page.
 */
public abstract class CustomEventBase extends LinearLayout implements View.OnClickListener {
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView starView;
    public final TextView starLabel;
    public App currentApp;

    public CustomEventBase(Context context, int height, int padding) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, 0, padding, 0);
        iconView = new ImageView(context);
        // The icon is a height-by-height square; the star added below is half that on each side.
        addView(iconView, new LayoutParams(height, height));
        titleView = new TextView(context);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setSingleLine(true);
        addView(titleView);
        starView = new ImageView(context);
        starView.setImageResource(android.R.drawable.btn_star_big_on);
        addView(starView, new LayoutParams(height / 2, height / 2));
        starLabel = new TextView(context);
        addView(starLabel);
        setOnClickListener(this);
    }

    public abstract void onBannerClick();

    public void setApp(App app) {
        currentApp = app;
        byte[] icon = app.getIcon();
        // A missing icon clears the image. Bytes that can't be decoded also give null, and so an
        // empty icon.
        iconView.setImageBitmap(icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length));
        titleView.setText(app.getTitle());
        // The float is shown as is, so 4.5 becomes "4.5" and 4 becomes "4.0".
        starLabel.setText(String.valueOf(app.getRating()));
    }

    /**
     * The width the banner needs to show everything, its star included.
     */
    public int getMinimumWidthWithStar() {
        // UNSPECIFIED lets each child take its natural width, so nothing is squeezed out. It also
        // replaces the measured size until the next layout pass.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredWidth();
    }

    @Override
    public void onClick(View view) {
        // currentApp comes from setApp, which must run before the first tap. The page opens before
        // the subclass hook runs.
        Constants.openUrl(getContext(), InfosAppsCache.getAppUrl(getContext(), currentApp, "banner"));
        onBannerClick();
    }
}
