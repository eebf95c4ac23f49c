// Host part, not app code: stands in for the device's media provider. Its only call, scan_file,
// answers with the file's own Uri, so a camera intent's file:// EXTRA_OUTPUT leaves with the file
// that the app made. Host registers it for every run.
package com.pelraro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class MediaProviderStandIn extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method gets null.
        if (!"scan_file".equals(method)) {
            return null;
        }
        Bundle out = new Bundle();
        // Returns the file Uri built from the path in arg, under EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Holds no rows, so query, getType and insert give null, and delete and update give 0.
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
