/*
 * Stands for the phone's contacts provider (authority com.android.contacts): a ContentProvider over
 * an in-memory SQLite database holding raw_contacts, data, contacts (the aggregates), groups and
 * aggregation_exceptions, answering the ContactsContract URIs the app uses. Reads go to tables or
 * views whose column names are those of ContactsContract, so the app's projections, selections and
 * sort orders reach SQLite unchanged. Every raw contact is its own contact unless KEEP_TOGETHER
 * exceptions join it to others; contacts are rebuilt from raw contacts and data after each write
 * (after the whole batch in applyBatch, as the real provider aggregates at commit). The owner's card
 * (ContactsContract.Profile) lives apart, as on the phone: in a second such provider whose ids start
 * at Profile.MIN_ID, reached through the profile URIs and through URIs or raw_contact_id values
 * holding a profile id.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.Profile;
import android.provider.ContactsContract.RawContacts;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public final class ContactsProviderStub extends ContentProvider {
    private static final int CONTACTS = 1, CONTACTS_ID = 2, LOOKUP = 3, LOOKUP_ID = 4, CONTACT_DATA = 5,
            CONTACT_PHOTO = 6, RAW = 10, RAW_ID = 11, RAW_DATA = 12, DATA = 20, DATA_ID = 21,
            PHONES = 22, PHONES_ID = 23, EMAILS = 24, EMAILS_ID = 25, POSTALS = 26, POSTALS_ID = 27,
            GROUPS = 30, GROUPS_ID = 31, AGGREGATION_EXCEPTIONS = 40;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACTS_ID);
        MATCHER.addURI(a, "contacts/lookup/*", LOOKUP);
        MATCHER.addURI(a, "contacts/lookup/*/#", LOOKUP_ID);
        MATCHER.addURI(a, "contacts/#/data", CONTACT_DATA);
        MATCHER.addURI(a, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(a, "raw_contacts", RAW);
        MATCHER.addURI(a, "raw_contacts/#", RAW_ID);
        MATCHER.addURI(a, "raw_contacts/#/data", RAW_DATA);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ID);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/#", PHONES_ID);
        MATCHER.addURI(a, "data/emails", EMAILS);
        MATCHER.addURI(a, "data/emails/#", EMAILS_ID);
        MATCHER.addURI(a, "data/postals", POSTALS);
        MATCHER.addURI(a, "data/postals/#", POSTALS_ID);
        MATCHER.addURI(a, "groups", GROUPS);
        MATCHER.addURI(a, "groups/#", GROUPS_ID);
        MATCHER.addURI(a, "groups_summary", GROUPS);
        MATCHER.addURI(a, "aggregation_exceptions", AGGREGATION_EXCEPTIONS);
    }

    /** Where a contact's display name comes from, best first, as on the phone. */
    private static final List<String> NAME_SOURCES = Arrays.asList(StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE,
            Email.CONTENT_ITEM_TYPE);

    /**
     * Only the columns created here can be read. A projection, selection or sort order that names
     * another ContactsContract column, such as times_contacted or in_visible_group, fails in
     * SQLite here, where the phone's provider answers it.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
            + " account_type TEXT, account_name TEXT, sourceid TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
            + " starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
            + " send_to_voicemail INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
            + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
            + " is_super_primary INTEGER NOT NULL DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT,"
            + " data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT,"
            + " data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)",
        // Names compare without case, so ORDER BY sort_key lists "alice" before "Bob" as the phone does.
        "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT COLLATE NOCASE,"
            + " display_name_alt TEXT COLLATE NOCASE, sort_key TEXT COLLATE NOCASE,"
            + " sort_key_alt TEXT COLLATE NOCASE, starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
            + " send_to_voicemail INTEGER NOT NULL DEFAULT 0, has_phone_number INTEGER NOT NULL DEFAULT 0,"
            + " photo_id INTEGER, photo_uri TEXT, photo_thumb_uri TEXT)",
        "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT,"
            + " account_type TEXT, account_name TEXT, sourceid TEXT, system_id TEXT,"
            + " group_visible INTEGER NOT NULL DEFAULT 1, deleted INTEGER NOT NULL DEFAULT 0,"
            + " should_sync INTEGER NOT NULL DEFAULT 1, auto_add INTEGER NOT NULL DEFAULT 0,"
            + " favorites INTEGER NOT NULL DEFAULT 0, group_is_read_only INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE aggregation_exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " type INTEGER NOT NULL, raw_contact_id1 INTEGER NOT NULL, raw_contact_id2 INTEGER NOT NULL,"
            + " UNIQUE (raw_contact_id1, raw_contact_id2))",
        // Data rows of live raw contacts, with the columns of their raw contact and contact.
        "CREATE VIEW v_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
            + " raw_contacts.account_type AS account_type, raw_contacts.account_name AS account_name,"
            + " contacts.lookup AS lookup, contacts.display_name AS display_name,"
            + " contacts.display_name_alt AS display_name_alt, contacts.sort_key AS sort_key,"
            + " contacts.starred AS starred, contacts.photo_uri AS photo_uri,"
            + " contacts.photo_thumb_uri AS photo_thumb_uri"
            + " FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id"
            + " JOIN contacts ON contacts._id = raw_contacts.contact_id WHERE raw_contacts.deleted = 0",
        // summ_count: how many contacts carry the label (Groups.CONTENT_SUMMARY_URI's column).
        "CREATE VIEW v_groups AS SELECT groups.*, (SELECT COUNT(DISTINCT raw_contacts.contact_id) FROM data"
            + " JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id WHERE raw_contacts.deleted = 0"
            + " AND data.mimetype = '" + GroupMembership.CONTENT_ITEM_TYPE + "'"
            + " AND data.data1 = groups._id) AS summ_count FROM groups",
    };

    private SQLiteDatabase db;
    /** Above zero while applyBatch runs: aggregation and notification wait for its end. */
    private int batchDepth;
    /** The provider holding the owner's card; null in that provider itself. */
    private ContactsProviderStub profile;
    private final boolean isProfile;

    public ContactsProviderStub() {
        this(false);
    }

    private ContactsProviderStub(boolean isProfile) {
        this.isProfile = isProfile;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) db.execSQL(sql);
        if (isProfile) {
            // Its own id space, as on the phone: no id names both an ordinary row and the owner's.
            db.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('raw_contacts', ?), ('data', ?)",
                    new Object[]{Profile.MIN_ID - 1, Profile.MIN_ID - 1});
        } else {
            profile = new ContactsProviderStub(true);
            profile.attachInfo(getContext(), null);
        }
        return true;
    }

    /**
     * The profile provider's URI for a URI (or inserted values) of the owner's card, else null:
     * profile/X is X there (profile alone its contacts); an id of the profile's range stays as it is.
     */
    private Uri inProfile(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        if (profile == null || path.isEmpty()) return null;
        if (path.get(0).equals("profile")) {
            return uri.buildUpon().path(path.size() == 1 ? "contacts" : String.join("/", path.subList(1, path.size()))).build();
        }
        boolean mine = values != null && isProfileId(values.getAsString(Data.RAW_CONTACT_ID));
        for (String segment : path) mine |= isProfileId(segment);
        return mine ? uri : null;
    }

    private static boolean isProfileId(String id) {
        return id != null && id.matches("\\d{19}") && id.compareTo(String.valueOf(Profile.MIN_ID)) >= 0;
    }

    /** What a URI names: the table written, the table or view read, and the rows it picks. */
    private static final class Target {
        final int code;
        final String table;
        final String view;
        final String where;
        final String[] args;

        Target(int code, String table, String view, String where, String... args) {
            this.code = code;
            this.table = table;
            this.view = view;
            this.where = where;
            this.args = args;
        }
    }

    private Target target(Uri uri) {
        int code = MATCHER.match(uri);
        List<String> path = uri.getPathSegments();
        switch (code) {
            case CONTACTS: return new Target(code, "contacts", "contacts", null);
            case CONTACTS_ID: return new Target(code, "contacts", "contacts", "_id=?", path.get(1));
            case LOOKUP:
            case LOOKUP_ID:
                long id = lookup(path.get(2), code == LOOKUP_ID ? Long.parseLong(path.get(3)) : -1);
                return new Target(code, "contacts", "contacts", "_id=?", String.valueOf(id));
            case CONTACT_DATA: return new Target(code, "data", "v_data", "contact_id=?", path.get(1));
            case RAW: return new Target(code, "raw_contacts", "raw_contacts", null);
            case RAW_ID: return new Target(code, "raw_contacts", "raw_contacts", "_id=?", path.get(1));
            case RAW_DATA: return new Target(code, "data", "v_data", "raw_contact_id=?", path.get(1));
            case DATA: return new Target(code, "data", "v_data", null);
            case DATA_ID: return new Target(code, "data", "v_data", "_id=?", path.get(1));
            case PHONES: return new Target(code, "data", "v_data", "mimetype=?", Phone.CONTENT_ITEM_TYPE);
            case EMAILS: return new Target(code, "data", "v_data", "mimetype=?", Email.CONTENT_ITEM_TYPE);
            case POSTALS: return new Target(code, "data", "v_data", "mimetype=?", StructuredPostal.CONTENT_ITEM_TYPE);
            case PHONES_ID:
                return new Target(code, "data", "v_data", "mimetype=? AND _id=?", Phone.CONTENT_ITEM_TYPE, path.get(2));
            case EMAILS_ID:
                return new Target(code, "data", "v_data", "mimetype=? AND _id=?", Email.CONTENT_ITEM_TYPE, path.get(2));
            case POSTALS_ID:
                return new Target(code, "data", "v_data", "mimetype=? AND _id=?", StructuredPostal.CONTENT_ITEM_TYPE, path.get(2));
            case GROUPS: return new Target(code, "groups", "v_groups", null);
            case GROUPS_ID: return new Target(code, "groups", "v_groups", "_id=?", path.get(1));
            case AGGREGATION_EXCEPTIONS: return new Target(code, "aggregation_exceptions", "aggregation_exceptions", null);
            // URIs that the phone's provider answers but that are not matched above, such as
            // contacts/filter or phone_lookup, throw IllegalArgumentException here.
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Uri own = inProfile(uri, null);
        if (own != null) return profile.query(own, projection, selection, selectionArgs, sortOrder);
        Target t = target(uri);
        Cursor cursor = db.query(t.view, projection, and(t.where, selection), concat(t.args, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS: return Contacts.CONTENT_TYPE;
            case CONTACTS_ID:
            case LOOKUP:
            case LOOKUP_ID: return Contacts.CONTENT_ITEM_TYPE;
            case RAW: return RawContacts.CONTENT_TYPE;
            case RAW_ID: return RawContacts.CONTENT_ITEM_TYPE;
            case DATA:
            case CONTACT_DATA:
            case RAW_DATA: return Data.CONTENT_TYPE;
            case DATA_ID: return first("SELECT mimetype FROM data WHERE _id=?", uri.getLastPathSegment());
            case PHONES: return Phone.CONTENT_TYPE;
            case PHONES_ID: return Phone.CONTENT_ITEM_TYPE;
            case EMAILS: return Email.CONTENT_TYPE;
            case EMAILS_ID: return Email.CONTENT_ITEM_TYPE;
            case POSTALS: return StructuredPostal.CONTENT_TYPE;
            case POSTALS_ID: return StructuredPostal.CONTENT_ITEM_TYPE;
            case GROUPS: return Groups.CONTENT_TYPE;
            case GROUPS_ID: return Groups.CONTENT_ITEM_TYPE;
            case AGGREGATION_EXCEPTIONS: return AggregationExceptions.CONTENT_TYPE;
            case CONTACT_PHOTO: return "image/jpeg";
            default: return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri own = inProfile(uri, values);
        if (own != null) return profile.insert(own, values);
        Target t = target(uri);
        return write(() -> {
            switch (t.code) {
                case RAW:
                    return ContentUris.withAppendedId(RawContacts.CONTENT_URI, db.insertOrThrow("raw_contacts", null, values));
                case RAW_DATA:
                    values.put(Data.RAW_CONTACT_ID, t.args[0]);
                    // fall through
                case DATA:
                    return ContentUris.withAppendedId(Data.CONTENT_URI, db.insertOrThrow("data", null, values));
                case GROUPS:
                    return ContentUris.withAppendedId(Groups.CONTENT_URI, db.insertOrThrow("groups", null, values));
                default:
                    throw new UnsupportedOperationException("Cannot insert into " + uri);
            }
        });
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Uri own = inProfile(uri, null);
        if (own != null) return profile.update(own, values, selection, selectionArgs);
        Target t = target(uri);
        String where = and(t.where, selection);
        String[] args = concat(t.args, selectionArgs);
        return write(() -> {
            switch (t.code) {
                case CONTACTS:
                case CONTACTS_ID:
                case LOOKUP:
                case LOOKUP_ID:
                    // A contact's starred, ringtone and voicemail flags live on its raw contacts.
                    List<String> contactIds = ids("contacts", where, args);
                    for (String id : contactIds) {
                        db.update("raw_contacts", values, "contact_id=? AND deleted=0", new String[]{id});
                    }
                    return contactIds.size();
                case RAW:
                case RAW_ID:
                case GROUPS:
                case GROUPS_ID:
                    return db.update(t.table, values, where, args);
                case AGGREGATION_EXCEPTIONS:
                    setException(values);
                    return 1;
                default: // the data URIs; the selection may name the view's contact columns
                    return db.update("data", values, inView(t.view, where), args);
            }
        });
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Uri own = inProfile(uri, null);
        if (own != null) return profile.delete(own, selection, selectionArgs);
        Target t = target(uri);
        String where = and(t.where, selection);
        String[] args = concat(t.args, selectionArgs);
        return write(() -> {
            switch (t.code) {
                case CONTACTS:
                case CONTACTS_ID:
                case LOOKUP:
                case LOOKUP_ID:
                    List<String> contactIds = ids("contacts", where, args);
                    for (String id : contactIds) deleteRawContacts("contact_id=?", new String[]{id});
                    return contactIds.size();
                case RAW:
                case RAW_ID:
                    return deleteRawContacts(where, args);
                case GROUPS:
                case GROUPS_ID:
                    // As for an app on the phone: the group is marked deleted and its members leave it.
                    List<String> groupIds = ids("groups", and("deleted=0", where), args);
                    ContentValues deleted = new ContentValues();
                    deleted.put(Groups.DELETED, 1);
                    for (String id : groupIds) {
                        db.update("groups", deleted, "_id=?", new String[]{id});
                        db.delete("data", "mimetype=? AND data1=?", new String[]{GroupMembership.CONTENT_ITEM_TYPE, id});
                    }
                    return groupIds.size();
                case AGGREGATION_EXCEPTIONS:
                    throw new UnsupportedOperationException("Cannot delete " + uri);
                default:
                    return db.delete("data", inView(t.view, where), args);
            }
        });
    }

    /** Marks raw contacts deleted and drops their data; the aggregation then drops empty contacts. */
    private int deleteRawContacts(String where, String[] args) {
        List<String> rawIds = ids("raw_contacts", and("deleted=0", where), args);
        ContentValues deleted = new ContentValues();
        deleted.put(RawContacts.DELETED, 1);
        for (String id : rawIds) {
            db.update("raw_contacts", deleted, "_id=?", new String[]{id});
            db.delete("data", "raw_contact_id=?", new String[]{id});
        }
        return rawIds.size();
    }

    /**
     * Writes the exception of one pair of raw contacts, kept as (lower id, higher id) so that a
     * later exception for the same pair in either order replaces it; AUTOMATIC removes it.
     */
    private void setException(ContentValues values) {
        long id1 = values.getAsLong(AggregationExceptions.RAW_CONTACT_ID1);
        long id2 = values.getAsLong(AggregationExceptions.RAW_CONTACT_ID2);
        int type = values.getAsInteger(AggregationExceptions.TYPE);
        String[] pair = {String.valueOf(Math.min(id1, id2)), String.valueOf(Math.max(id1, id2))};
        db.delete("aggregation_exceptions", "raw_contact_id1=? AND raw_contact_id2=?", pair);
        if (type != AggregationExceptions.TYPE_AUTOMATIC) {
            ContentValues row = new ContentValues();
            row.put(AggregationExceptions.TYPE, type);
            row.put(AggregationExceptions.RAW_CONTACT_ID1, pair[0]);
            row.put(AggregationExceptions.RAW_CONTACT_ID2, pair[1]);
            db.insertOrThrow("aggregation_exceptions", null, row);
        }
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ContentProviderResult[] results;
        batchDepth++;
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);
            aggregate();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            batchDepth--;
        }
        notifyObservers();
        return results;
    }

    /** Runs one write in a transaction; outside a batch, re-aggregates and notifies. */
    private <T> T write(Supplier<T> body) {
        T result;
        boolean alone;
        synchronized (this) {
            alone = batchDepth == 0;
            db.beginTransaction();
            try {
                result = body.get();
                if (alone) aggregate();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        if (alone) notifyObservers();
        return result;
    }

    private void notifyObservers() {
        // The phone notifies the authority URI, which reaches every observer below it; Robolectric's
        // resolver only matches an observer's own URI and its descendants, so each tree is named.
        for (Uri uri : new Uri[]{ContactsContract.AUTHORITY_URI, Contacts.CONTENT_URI, RawContacts.CONTENT_URI,
                Data.CONTENT_URI, Groups.CONTENT_URI, Profile.CONTENT_URI}) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
    }

    /**
     * Rebuilds the contacts table: union-find over KEEP_TOGETHER pairs of live raw contacts, the
     * lowest raw contact id of each set being its contact id (so a split gives back the ids the
     * contacts had before the join).
     */
    private void aggregate() {
        // Each contact id here is a raw contact id, the lowest of its set. On the phone, contact
        // ids come from a sequence of their own, so code that mixes up a contact id and a raw
        // contact id can still pass here.
        Map<Long, Long> parent = new TreeMap<>();
        try (Cursor c = db.rawQuery("SELECT _id FROM raw_contacts WHERE deleted=0", null)) {
            while (c.moveToNext()) parent.put(c.getLong(0), c.getLong(0));
        }
        try (Cursor c = db.rawQuery("SELECT raw_contact_id1, raw_contact_id2 FROM aggregation_exceptions WHERE type=?",
                new String[]{String.valueOf(AggregationExceptions.TYPE_KEEP_TOGETHER)})) {
            while (c.moveToNext()) {
                if (!parent.containsKey(c.getLong(0)) || !parent.containsKey(c.getLong(1))) continue;
                long root1 = root(parent, c.getLong(0));
                long root2 = root(parent, c.getLong(1));
                parent.put(Math.max(root1, root2), Math.min(root1, root2));
            }
        }
        Map<Long, List<Long>> members = new TreeMap<>();
        for (long rawId : parent.keySet()) {
            members.computeIfAbsent(root(parent, rawId), k -> new ArrayList<>()).add(rawId);
        }
        db.execSQL("UPDATE raw_contacts SET contact_id=NULL WHERE deleted=1");
        db.delete("contacts", null, null);
        for (Map.Entry<Long, List<Long>> contact : members.entrySet()) {
            ContentValues link = new ContentValues();
            link.put(RawContacts.CONTACT_ID, contact.getKey());
            for (long rawId : contact.getValue()) {
                db.update("raw_contacts", link, "_id=?", new String[]{String.valueOf(rawId)});
            }
            db.insertOrThrow("contacts", null, contactRow(contact.getKey(), contact.getValue()));
        }
    }

    private static long root(Map<Long, Long> parent, long id) {
        while (parent.get(id) != id) id = parent.get(id);
        return id;
    }

    /** One contact's row, from its raw contacts and their data rows. */
    private ContentValues contactRow(long contactId, List<Long> rawIds) {
        StringBuilder marks = new StringBuilder();
        StringBuilder lookup = new StringBuilder();
        String[] args = new String[rawIds.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(rawIds.get(i));
            marks.append(i == 0 ? "?" : ",?");
            // Keys here are "r" plus raw contact ids, joined by dots, for example "r3.r7". The
            // phone's lookup keys have another form, so a key taken from a phone does not resolve
            // here.
            lookup.append(i == 0 ? "r" : ".r").append(args[i]);
        }
        String[] names = new String[NAME_SOURCES.size()];
        String alternative = null;
        boolean hasPhone = false;
        Long photoId = null;
        try (Cursor c = db.rawQuery("SELECT _id, mimetype, data1, data2, data3, data4, data5, data6,"
                + " data15 IS NOT NULL FROM data WHERE raw_contact_id IN (" + marks + ")"
                + " ORDER BY is_super_primary DESC, is_primary DESC, raw_contact_id, _id", args)) {
            while (c.moveToNext()) {
                String mimeType = c.getString(1);
                int source = NAME_SOURCES.indexOf(mimeType);
                if (source == 0 && names[0] == null) {
                    String given = join(c.getString(3), c.getString(6));
                    String full = join(c.getString(5), given, c.getString(4), c.getString(7));
                    names[0] = blank(c.getString(2)) ? full : c.getString(2);
                    String family = c.getString(4);
                    alternative = blank(family) || blank(given) ? names[0] : family + ", " + given;
                    if (blank(names[0])) names[0] = null;
                } else if (source > 0 && names[source] == null && !blank(c.getString(2))) {
                    names[source] = c.getString(2);
                }
                if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) hasPhone = true;
                if (Photo.CONTENT_ITEM_TYPE.equals(mimeType) && c.getInt(8) != 0 && photoId == null) photoId = c.getLong(0);
            }
        }
        String displayName = null;
        for (String name : names) {
            if (name != null) {
                displayName = name;
                break;
            }
        }
        if (names[0] == null) alternative = displayName;
        ContentValues row = new ContentValues();
        row.put(Contacts._ID, contactId);
        row.put(Contacts.LOOKUP_KEY, lookup.toString());
        row.put(Contacts.DISPLAY_NAME_PRIMARY, displayName);
        row.put(Contacts.DISPLAY_NAME_ALTERNATIVE, alternative);
        row.put(Contacts.SORT_KEY_PRIMARY, displayName);
        row.put(Contacts.SORT_KEY_ALTERNATIVE, alternative);
        row.put(Contacts.HAS_PHONE_NUMBER, hasPhone ? 1 : 0);
        try (Cursor c = db.rawQuery("SELECT MAX(starred), MAX(custom_ringtone), MAX(send_to_voicemail)"
                + " FROM raw_contacts WHERE _id IN (" + marks + ")", args)) {
            c.moveToFirst();
            row.put(Contacts.STARRED, c.getInt(0));
            row.put(Contacts.CUSTOM_RINGTONE, c.getString(1));
            row.put(Contacts.SEND_TO_VOICEMAIL, c.getInt(2));
        }
        if (photoId != null) {
            String photo = Uri.withAppendedPath(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
                    Contacts.Photo.CONTENT_DIRECTORY).toString();
            row.put(Contacts.PHOTO_ID, photoId);
            row.put(Contacts.PHOTO_URI, photo);
            row.put(Contacts.PHOTO_THUMBNAIL_URI, photo);
        }
        return row;
    }

    /**
     * The contact a lookup URI names: the given id when its key still matches, else the contact
     * now holding the first live raw contact named in the key (so a key survives joins and splits).
     */
    private long lookup(String key, long id) {
        if (first("SELECT _id FROM contacts WHERE _id=? AND lookup=?", String.valueOf(id), key) != null) return id;
        for (String part : key.split("\\.")) {
            if (!part.matches("r\\d+")) continue;
            String contactId = first("SELECT contact_id FROM raw_contacts WHERE _id=? AND deleted=0", part.substring(1));
            if (contactId != null) return Long.parseLong(contactId);
        }
        return -1;
    }

    /** The contact's photo (contacts/<id>/photo, the photo_uri column): the photo row's bytes. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        byte[] photo = null;
        if (MATCHER.match(uri) == CONTACT_PHOTO) {
            try (Cursor c = db.rawQuery("SELECT data15 FROM data WHERE _id=(SELECT photo_id FROM contacts WHERE _id=?)",
                    new String[]{uri.getPathSegments().get(1)})) {
                if (c.moveToFirst()) photo = c.getBlob(0);
            }
        }
        if (photo == null) throw new FileNotFoundException(uri.toString());
        try {
            File file = File.createTempFile("photo", ".jpg", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(photo);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    private List<String> ids(String table, String where, String[] args) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = db.query(table, new String[]{"_id"}, where, args, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    private String first(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String inView(String view, String where) {
        return "_id IN (SELECT _id FROM " + view + (where == null ? ")" : " WHERE " + where + ")");
    }

    private static String and(String a, String b) {
        if (a == null || a.isEmpty()) return b == null || b.isEmpty() ? null : b;
        if (b == null || b.isEmpty()) return a;
        return "(" + a + ") AND (" + b + ")";
    }

    private static String[] concat(String[] a, String[] b) {
        if (b == null || b.length == 0) return a.length == 0 ? null : a;
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The non-blank parts, space-separated. */
    private static String join(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (blank(part)) continue;
            if (out.length() > 0) out.append(' ');
            out.append(part.trim());
        }
        return out.toString();
    }
}
