/*
 * Turns a loaded native ad into one preference placed at the top of a preference group. When the
 * ad arrives, the listener stores its mediation source in the shared ad context, reports a show,
 * and adds an anonymous Preference that captures the ad. That preference's onCreateView wraps the
 * standard preference layout in a new ad view, adds an "Ad" badge and a hidden call-to-action text
 * view, and stores the ad view in the context. onBindView then fills in headline, icon and call to
 * action and attaches the ad to the stored ad view, so it relies on onCreateView having run first.
 */
package com.dorlavia.android.util.ads;

import unnamed.DimensionUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorlavia.android.util.Style;
import com.dorlavia.stungun.free.R;

import unnamed.AndroidVersion;
import unnamed.DeviceUtils;

public final class NativeAdPreferenceLoader implements NativeAd.OnNativeAdLoadedListener {

    // Id of the call-to-action text view added to the preference's widget frame.
    private static final int CTA_ID = 893983;
    // Places the ad preference before the other preferences.
    private static final int NATIVE_AD_PREFERENCE_ORDER = -1;

    /**
     * Typed as the more general PreferenceGroup, though the constructor only accepts a
     * PreferenceScreen.
     */
    public final PreferenceGroup preferenceScreen;
    public final NativeAdContext adContext;

    public NativeAdPreferenceLoader(final NativeAdContext adContext, final PreferenceScreen preferenceScreen) {
        this.adContext = adContext;
        this.preferenceScreen = preferenceScreen;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {

        // Show the ad.
        final ResponseInfo responseInfo = nativeAd.getResponseInfo();
        // The adapter class name in the response selects the source; storing it in the context
        // lets any other holder of the context read which network filled the ad.
        final Mediation.SOURCE source = Mediation.getSource(responseInfo.getMediationAdapterClassName());
        adContext.mediationSource = source;
        Mediation.report(Mediation.FORMAT.NATIVE, Mediation.ACTION.SHOW, source, null);

        // The anonymous subclass captures nativeAd, so every bind of this preference reads the
        // same ad's assets.
        final Preference admobPreference = new Preference(adContext.activity) {
            @Override
            public final void onBindView(final View view) {

                final NativeAd.Image icon = nativeAd.getIcon();
                final String head = nativeAd.getHeadline();
                final String cta = nativeAd.getCallToAction();

                final TextView title = view.findViewById(android.R.id.title);

                // Lets a long headline wrap onto a second line instead of being cut to one.
                title.setSingleLine(false);
                title.setMaxLines(2);

                // Title and icon are set on the preference itself; super.onBindView below copies
                // them into the title and icon views.
                setTitle(head);

                // Without an icon the preference keeps no icon.
                if (icon != null) {
                    setIcon(icon.getDrawable());
                }

                // With no call to action, the text view and widget frame stay INVISIBLE as
                // onCreateView left them, which still reserves their space in the row.
                if (cta != null) {

                    // The view onCreateView added to the widget frame, found again by its fixed
                    // id.
                    final TextView ctaTextView = view.findViewById(CTA_ID);
                    ctaTextView.setVisibility(View.VISIBLE);
                    ctaTextView.setText(cta);

                    view.findViewById(android.R.id.widget_frame).setVisibility(View.VISIBLE);

                }
                // Assign native ad object to the native view.
                adContext.nativeAdView.setNativeAd(nativeAd);

                // Runs after setTitle and setIcon so the standard binding writes them into the
                // views, and the style is applied only once binding is done.
                super.onBindView(view);
                Style.applyPreferenceStyle(view);
            }

            @Override
            public final View onCreateView(final ViewGroup parent) {

                // The standard layout supplies the icon, title and widget_frame views that are
                // registered below as the ad's icon, headline and call-to-action assets.
                final View preferenceView = super.onCreateView(parent);

                //nativeAdView
                adContext.nativeAdView = new NativeAdView(adContext.activity);
                // Each onCreateView builds a new ad view and replaces the one held in the context;
                // onBindView attaches the ad to whichever view is held there when it runs.
                adContext.nativeAdView.setIconView(preferenceView.findViewById(android.R.id.icon));
                adContext.nativeAdView.setHeadlineView(preferenceView.findViewById(android.R.id.title));
                adContext.nativeAdView.setCallToActionView(preferenceView.findViewById(android.R.id.widget_frame));

                final Context context = adContext.activity;

                // Rows are at least 66 dp tall, converted to pixels for this context.
                preferenceView.setMinimumHeight(DimensionUtil.dpToPx(context, 66));
                // Only the right padding is cleared; left, top and bottom keep what the layout
                // set.
                preferenceView.setPadding(preferenceView.getPaddingLeft(), preferenceView.getPaddingTop(), 0, preferenceView.getPaddingBottom());

                //Ad attribution
                final TextView adAttribution = new TextView(adContext.activity);
                // The badge is 9 dip white text drawn on the ad_attribution_shape background.
                adAttribution.setText("Ad");
                adAttribution.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                adAttribution.setTextColor(Color.WHITE);

                final RelativeLayout.LayoutParams adAttributionParams;
                final ViewGroup adAttributionContainerLayout = new RelativeLayout(adContext.activity);
                adAttributionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                adAttribution.setBackgroundResource(R.drawable.ad_attribution_shape);
                // The badge goes in the start corner: top-right for RTL, top-left otherwise.
                // Layout direction is only read from JELLY_BEAN_MR1.
                final boolean rightToLeft = AndroidVersion.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                // Before JELLY_BEAN_MR1 rightToLeft is always false, so the badge sits top-left
                // there.
                adAttributionParams.addRule(rightToLeft ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);

                adAttributionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adAttributionContainerLayout.addView(adAttribution, adAttributionParams);

                //Call to action
                final TextView callToAction = new TextView(adContext.activity);
                callToAction.setId(CTA_ID);
                callToAction.setTextColor(Color.WHITE);
                // getTextSize returns pixels, so the size is set in PX: tablets keep the default,
                // other devices get 80% of it, e.g. 40 px becomes 32 px.
                callToAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, (DeviceUtils.isTablet(adContext.activity)) ? callToAction.getTextSize() : callToAction.getTextSize() * 0.8f);
                callToAction.setBackgroundResource(R.drawable.ad_call_to_action_shape);
                // The background drawable is tinted in place with the theme accent; only shape,
                // gradient and color drawables are recognised, and any other kind keeps its
                // resource color.
                final Drawable bgDrawable = callToAction.getBackground();
                final TypedValue color = new TypedValue();
                // The accent comes from colorAccent from LOLLIPOP on and from colorActivatedHighlight
                // before that.
                final int colorResId = AndroidVersion.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? android.R.attr.colorActivatedHighlight : android.R.attr.colorAccent;
                // With resolveRefs true, a reference to another resource is followed so that data
                // holds the final value.
                context.getTheme().resolveAttribute(colorResId, color, true);
                // A data value of 0, as when the attribute is not resolved, is replaced by a fixed
                // opaque fallback color.
                final int colorData = color.data != 0 ? color.data : 0xFF80CBC4;
                if (bgDrawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) bgDrawable).getPaint().setColor(colorData);
                } else if (bgDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) bgDrawable).setColor(colorData);
                } else if (bgDrawable instanceof ColorDrawable) {
                    ((ColorDrawable) bgDrawable).setColor(colorData);
                }

                // Hidden until onBindView finds a call to action; INVISIBLE rather than GONE keeps
                // its space.
                callToAction.setVisibility(View.INVISIBLE);
                // Only tablets get explicit params with a 24 dp end margin; elsewhere addView
                // gives the frame's default params.
                if (DeviceUtils.isTablet(adContext.activity)) {
                    final LinearLayout.LayoutParams callToActionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    callToActionParams.setMargins(0, 0, DimensionUtil.dpToPx(context, 24), 0);
                    callToAction.setLayoutParams(callToActionParams);
                }

                // widget_frame must be a LinearLayout in the preference layout.
                final LinearLayout widgetFrame = preferenceView.findViewById(android.R.id.widget_frame);
                widgetFrame.addView(callToAction);
                // The frame is hidden together with the call-to-action view and shown again by
                // onBindView only when there is a call to action.
                widgetFrame.setVisibility(View.INVISIBLE);
                // Order matters: the ad view is a FrameLayout, so the badge container added second
                // is drawn over the preference row's top corner.
                adContext.nativeAdView.addView(preferenceView);
                adContext.nativeAdView.addView(adAttributionContainerLayout);

                // The ad view wrapper, not the plain preference view, is what the list displays.
                return adContext.nativeAdView;
            }
        };

        // Set before adding so the group sorts this preference ahead of the others.
        admobPreference.setOrder(NATIVE_AD_PREFERENCE_ORDER);

        // Every loaded ad adds another preference; nothing in this listener removes an earlier
        // one.
        preferenceScreen.addPreference(admobPreference);
    }
}
