/*
 * A broadcast receiver that registers its class with ActivityTracker each time it is constructed
 * and ignores every broadcast it gets.
 */
package com.dorlavia.android.util.export;

import unnamed.ActivityTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public class DorlaviaReceiver extends BroadcastReceiver {

	public DorlaviaReceiver() {
		ActivityTracker.register(DorlaviaReceiver.class);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
