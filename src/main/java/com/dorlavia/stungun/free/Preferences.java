/*
 * Preferences screen that adds a paid.version entry wired to MarketLinkClickListener and shows a
 * native ad on the preference screen when an ad displayer is available.
 */
package com.dorlavia.stungun.free;

import unnamed.AdapterHolder;
import unnamed.Analytics;
import unnamed.BasePreferences;
import unnamed.MarketLinkClickListener;

public class Preferences extends BasePreferences
{
    @Override
    public final void setupViews()
    {
        super.setupViews();

        // Analytics is initialized just before a displayer is first requested, and again only
        // while no displayer has been obtained.
        if (adDisplayer == null)
        {
            Analytics.instance.onInit(this);
            adDisplayer = AdapterHolder.getInstance().createAdDisplayer(false, this);
        }
        // The factory result is checked here, so a null displayer simply means no native ad is
        // loaded.
        if (adDisplayer != null)
        {
            adDisplayer.loadNativeAd(getPreferenceScreen());
        }
    }

    @Override
    public final void initPreferences()
    {
        super.initPreferences();

        addPreference(0, "paid.version").setOnPreferenceClickListener(new MarketLinkClickListener(this));
    }
}
