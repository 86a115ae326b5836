package com.dorlavia.stungun.free;

import android.content.Intent;

import unnamed.BaseLauncher;

public class Launcher extends BaseLauncher
{
    /**
     * The launch hook always opens MainActivity as the main screen.
     */
    @Override
    public final void launchMain()
    {
        startActivity(new Intent(this, MainActivity.class));
    }
}
