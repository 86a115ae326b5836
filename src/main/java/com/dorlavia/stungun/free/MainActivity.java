package com.dorlavia.stungun.free;

import android.content.Intent;

import unnamed.SettingsActivity;

public class MainActivity extends SettingsActivity
{
    /**
     * Once the flash is ready, opens the Preferences screen.
     */
    @Override
    public final void openPreferences()
    {
        startActivity(new Intent(this, Preferences.class));
    }

    @Override
    public final void setupViews()
    {
        super.setupViews();
        // Free mode is set only after the base views exist.
        initAds(true);

        // ads may be null; ads are shown only when one exists.
        if (ads != null)
        {
            ads.loadBanner(centerLayout);
        }
    }
}
