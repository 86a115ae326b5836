/*
 * On each package-removal broadcast, stamps the current time in milliseconds into the Properties
 * kept by UninstallStore, keyed by package name. The whole set is loaded and saved again for every
 * event.
 */
package com.dorlavia.android.util.export;

import unnamed.ActivityTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Properties;

import unnamed.UninstallStore;

/**
 * Records the removal time of uninstalled com.dorlavia packages.
 */
public class PackageReceiver extends BroadcastReceiver {

	public PackageReceiver() {
		ActivityTracker.register(PackageReceiver.class);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try{
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				// The data URI of a removal broadcast is package:<name>, so the scheme-specific
				// part is the bare name. A later removal of the same package overwrites its
				// earlier time.
				String applicationPackage = intent.getData().getSchemeSpecificPart();
				if (applicationPackage.startsWith("com.dorlavia")) {
					Properties properties = UninstallStore.load(context);
					String currentTime = String.valueOf(System.currentTimeMillis());
					properties.put(applicationPackage, currentTime);
					UninstallStore.save(context, properties);
				}
			}
		} catch(Throwable e) {
			// Every failure, even a missing data URI, is only printed, so onReceive never throws.
			e.printStackTrace();
		}
	}
}
