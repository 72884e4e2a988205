package com.vellatix.hyitong.distribution.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts for tests: rows inserted through the resolver, each kept as its projected columns. */
public class PhoneContacts extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The cursor's columns are exactly the projection. A column a row lacks comes out null.
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues v : rows) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = v.get(projection[i]);
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The returned URI ends with the row's 1-based position, for example /1 for the first
        // insert.
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override public String getType(Uri uri) { return null; }
    /**
     * Delete and update change nothing and report zero rows.
     */
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
