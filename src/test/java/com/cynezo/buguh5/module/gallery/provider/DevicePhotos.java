/*
 * Keeps one static list of rows that the static helpers and the provider share: install clears it
 * and registers the provider under MediaStore's authority, add writes a real JPEG and appends its
 * row, and query turns the rows into a cursor. Rows live for the whole process until install runs
 * again, so a test must call install before its first add.
 */
package com.cynezo.buguh5.module.gallery.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's photos for tests: real JPEG files under the external storage, listed by a MediaStore
 * provider (authority "media") that answers image queries with the rows a device would give.
 */
public class DevicePhotos extends ContentProvider {
    /**
     * Each row holds, in this order, the bucket id, album name, _ID, file name and full path,
     * matching the all array in query.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider with no photos. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
    }

    /** Writes a w x h picture of one colour into album {@code album} and lists it; returns its path. */
    public static String add(String album, String name, int color, int w, int h) throws IOException {
        // Albums sit under DCIM on the external storage; the mkdirs result is not checked, so an
        // existing folder is fine.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The bucket id is the hash of the folder path, so photos of one album share it; _ID is
        // the 1-based position, so the third photo added gets 3.
        rows.add(new Object[]{dir.getPath().hashCode(), album, rows.size() + 1, name, file.getPath()});
        return file.getPath();
    }

    public static String add(String album, String name) throws IOException {
        // The default picture is 800 x 600 with a red channel of 40 times the row count mod 255:
        // with one row already listed it is rgb(40, 120, 200), with two rgb(80, 120, 200).
        return add(album, name, Color.rgb(40 * rows.size() % 255, 120, 200), 800, 600);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] all = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // A null projection returns all five columns; every query returns every row in the order
        // added, and the uri, selection and sort order are not read.
        String[] columns = projection == null ? all : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            // Each requested column takes the row value at the matching position in all; a column
            // outside the five stays null.
            for (int i = 0; i < columns.length; i++) {
                for (int j = 0; j < all.length; j++) {
                    if (all[j].equals(columns[i])) {
                        values[i] = row[j];
                    }
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /**
     * Writes change nothing: insert returns null, and delete and update report 0 rows.
     */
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
