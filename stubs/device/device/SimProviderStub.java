/*
 * Stands for the phone's SIM phone book (authority icc, content://icc/adn): the entries on the SIM
 * with the columns the phone gives (name, number, emails, _id). Entries come in through insert, as
 * the phone's own provider takes them; selections are ignored, as there.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class SimProviderStub extends ContentProvider {
    public static final String AUTHORITY = "icc";
    public static final Uri ADN_URI = Uri.parse("content://icc/adn");
    private static final String[] COLUMNS = {"name", "number", "emails", "_id"};

    private final List<Object[]> entries = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static void check(Uri uri) {
        if (!"adn".equals(uri.getLastPathSegment())) throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        MatrixCursor cursor = new MatrixCursor(COLUMNS, entries.size());
        for (Object[] entry : entries) cursor.addRow(entry);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = entries.size() + 1;
        entries.add(new Object[]{values.getAsString("name"), values.getAsString("number"), values.getAsString("emails"), id});
        getContext().getContentResolver().notifyChange(uri, null, false);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sim-contact";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Cannot update " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Cannot delete " + uri);
    }
}
