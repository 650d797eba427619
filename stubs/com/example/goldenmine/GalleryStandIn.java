package com.example.goldenmine;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Stand-in for the phone's gallery (MediaStore), which Robolectric does not have; not part of the
 * app. Each inserted row is a real image file: insert takes its DATA path and answers its content
 * URI, and a query on that URI answers the DATA column, as the gallery does for a picked image.
 */
public class GalleryStandIn extends ContentProvider {
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        long id = ContentUris.parseId(uri);
        if (id > 0 && id <= paths.size()) cursor.addRow(new Object[]{id, paths.get((int) id - 1)});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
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
