/*
 * Splash screen that opens MainActivity once the inherited splash sequence calls onFinish.
 */
package com.dorlavia.stungun.free;

import android.content.Intent;

import unnamed.SplashActivity;

public class Launcher extends SplashActivity
{
    @Override
    public final void onFinish()
    {
        startActivity(new Intent(this, MainActivity.class));
    }
}
