/*
 * A content provider that answers every query, insert, update, delete and type request with an
 * empty result. It serves just one thing: a read-only descriptor for the file named "uninstall" in
 * the app's files directory. Loading the class registers it with ActivityTracker.
 */
package com.dorlavia.android.util.export;

import unnamed.ActivityTracker;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ContentProvider extends android.content.ContentProvider {

	/**
	 * Inherits all behaviour unchanged and adds no members.
	 */
	public static class stungun extends ContentProvider {
	}

	static {
		ActivityTracker.register(ContentProvider.class);
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public final String getType(Uri uri) {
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
