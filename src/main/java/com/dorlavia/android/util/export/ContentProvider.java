package com.dorlavia.android.util.export;

import unnamed.ActivityTracker;
import unnamed.DebugHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Properties;

import unnamed.UninstallStore;

public class ContentProvider extends android.content.ContentProvider {

	public static class stungun extends ContentProvider {
	}

	static {
		ActivityTracker.register(ContentProvider.class);
	}

	@Override
	public final int delete(Uri arg0, String arg1, String[] arg2) {
		return 0;
	}

	@Override
	public final String getType(Uri arg0) {
		return null;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public final boolean onCreate() {
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		ParcelFileDescriptor result = null;
		if (uri.toString().endsWith("uninstall")) {
			if (DebugHelper.isDebug()) {
				getContext().getPackageName();
			}

			Properties properties = UninstallStore.properties;
			File file = new File(getContext().getFilesDir(), "uninstall");

			if (file.exists()) {
				result = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			} else {
				throw new FileNotFoundException();
			}
		}
		return result;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
