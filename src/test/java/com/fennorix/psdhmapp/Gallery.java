/*
 * Content provider that tests register under the media store's authority. query answers every
 * request with one DATA column listing the paths field. call answers every method with a file uri
 * for the given path, stored under EXTRA_STREAM. The other operations do nothing and return null
 * or 0.
 */
package com.fennorix.psdhmapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/** The device's media store: its rows hold the gallery's image paths; a scanned file keeps its file uri. */
public class Gallery extends ContentProvider {
	/**
	 * Empty by default, so a query returns no rows until a test sets the paths.
	 */
	public String[] paths = {};

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		for (String path : paths) {
			rows.addRow(new Object[] { path });
		}
		return rows;
	}

	@Override
	public Bundle call(String method, String path, Bundle extras) {
		Bundle scanned = new Bundle();
		// The path argument is turned straight into a file uri; no row is added for it, so later
		// queries are unchanged.
		scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		return scanned;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
