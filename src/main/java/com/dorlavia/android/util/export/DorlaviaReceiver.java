package com.dorlavia.android.util.export;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ClassTags;

public class DorlaviaReceiver extends BroadcastReceiver {

	public DorlaviaReceiver() {
		ClassTags.register(DorlaviaReceiver.class);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
