/*
 * Fixed colours and two view factories for the apps screen: a small read-only five-star rating bar
 * and a one-dp grey divider spanning its parent's width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Colours and small views of the apps screen.
 */
public final class MoreAppsViews {
    public static final int mainColor = Color.rgb(0x21, 0x21, 0x21);
    public static final int darkItemColor = Color.rgb(0x42, 0x42, 0x42);
    public static final int lightGridColor = Color.rgb(0xEE, 0xEE, 0xEE);
    public static final int darkGridColor = Color.rgb(0x30, 0x30, 0x30);

    public static RatingBar createRatingBar(Context context) {
        RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // In indicator mode the bar only shows a rating; touches do not change it.
        ratingBar.setIsIndicator(true);
        return ratingBar;
    }

    public static View createSeparator(Context context) {
        View separator = new View(context);
        separator.setBackgroundColor(Color.GRAY);
        // The height is given in dp and turned into pixels for this context. The LinearLayout
        // params suit a LinearLayout parent.
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(context, 1)));
        return separator;
    }
}
