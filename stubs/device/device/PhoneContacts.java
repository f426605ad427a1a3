/*
 * The phone's contacts as the device commands and tests reach them: registers the contacts
 * provider and the SIM phone book for the running Robolectric application, adds contacts and SIM
 * entries through the ContentResolver as another app would, and prints a provider table's rows.
 */
package device;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.Profile;
import android.provider.ContactsContract.RawContacts;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

public final class PhoneContacts {
    private PhoneContacts() {
    }

    /**
     * Registers both providers; each registration starts with empty contacts and an empty SIM. The
     * phone's contacts sync adapters come with them: Google's syncs both ways, a messenger's
     * (com.whatsapp) only downloads, so its contacts are read-only for the apps on the phone.
     */
    public static void install() {
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(SimProviderStub.class, SimProviderStub.AUTHORITY);
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[]{
                new SyncAdapterType(ContactsContract.AUTHORITY, "com.google", true, true),
                new SyncAdapterType(ContactsContract.AUTHORITY, "com.whatsapp", true, false)});
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Adds one raw contact with its name, phones (mobile; several separated by commas), e-mail
     * (home), birthday (YYYY-MM-DD) and membership of the group titled {@code group} in the same
     * account (created when missing), in one batch. Any argument but given/family may be null; {@code account} is "TYPE:NAME", null for
     * the phone's local account. Returns the contact's lookup URI.
     */
    public static Uri addContact(String given, String family, String phone, String email, String birthday,
                                 boolean starred, String group, String account) throws Exception {
        return add(RawContacts.CONTENT_URI, given, family, phone, email, birthday, starred, group, account);
    }

    /** Puts the owner's card (ContactsContract.Profile) in place of any earlier one, as addContact adds a contact. */
    public static Uri setProfile(String given, String family, String phone, String email) throws Exception {
        resolver().delete(Profile.CONTENT_RAW_CONTACTS_URI, null, null);
        return add(Profile.CONTENT_RAW_CONTACTS_URI, given, family, phone, email, null, false, null, null);
    }

    private static Uri add(Uri rawContacts, String given, String family, String phone, String email, String birthday,
                           boolean starred, String group, String account) throws Exception {
        String accountType = account == null ? null : account.substring(0, account.indexOf(':'));
        String accountName = account == null ? null : account.substring(account.indexOf(':') + 1);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(rawContacts)
                .withValue(RawContacts.ACCOUNT_TYPE, accountType)
                .withValue(RawContacts.ACCOUNT_NAME, accountName)
                .withValue(RawContacts.STARRED, starred ? 1 : 0).build());
        ops.add(row(StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, given)
                .withValue(StructuredName.FAMILY_NAME, family).build());
        if (phone != null) {
            for (String number : phone.split(",")) {
                ops.add(row(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
            }
        }
        if (email != null) {
            ops.add(row(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, email).withValue(Email.TYPE, Email.TYPE_HOME).build());
        }
        if (birthday != null) {
            ops.add(row(Event.CONTENT_ITEM_TYPE).withValue(Event.START_DATE, birthday)
                    .withValue(Event.TYPE, Event.TYPE_BIRTHDAY).build());
        }
        if (group != null) {
            ops.add(row(GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, groupId(group, accountType, accountName)).build());
        }
        ContentProviderResult[] results = resolver().applyBatch(ContactsContract.AUTHORITY, ops);
        return RawContacts.getContactLookupUri(resolver(), results[0].uri);
    }

    /** A data row of the raw contact inserted first in the batch. */
    private static ContentProviderOperation.Builder row(String mimeType) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
    }

    /** The id of the live group titled {@code title} in the account, inserted when there is none. */
    private static long groupId(String title, String accountType, String accountName) {
        String selection = Groups.TITLE + "=? AND " + Groups.DELETED + "=0 AND "
                + (accountType == null ? Groups.ACCOUNT_TYPE + " IS NULL AND " + Groups.ACCOUNT_NAME + " IS NULL"
                : Groups.ACCOUNT_TYPE + "=? AND " + Groups.ACCOUNT_NAME + "=?");
        String[] args = accountType == null ? new String[]{title} : new String[]{title, accountType, accountName};
        try (Cursor c = resolver().query(Groups.CONTENT_URI, new String[]{Groups._ID}, selection, args, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put(Groups.TITLE, title);
        values.put(Groups.ACCOUNT_TYPE, accountType);
        values.put(Groups.ACCOUNT_NAME, accountName);
        return Long.parseLong(resolver().insert(Groups.CONTENT_URI, values).getLastPathSegment());
    }

    /** Adds an entry to the SIM phone book; email may be null. */
    public static Uri addSimEntry(String name, String number, String email) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("emails", email);
        return resolver().insert(SimProviderStub.ADN_URI, values);
    }

    /**
     * The rows of contacts, raw_contacts, data, groups or aggregation_exceptions, one a line, each
     * as its non-null columns "name=value" (data rows with their contact's columns).
     */
    public static String rows(String table) {
        Uri uri;
        switch (table) {
            case "contacts": uri = Contacts.CONTENT_URI; break;
            case "raw_contacts": uri = RawContacts.CONTENT_URI; break;
            case "data": uri = Data.CONTENT_URI; break;
            case "groups": uri = Groups.CONTENT_URI; break;
            case "aggregation_exceptions": uri = AggregationExceptions.CONTENT_URI; break;
            default: return "no table " + table + "\n";
        }
        StringBuilder out = new StringBuilder();
        try (Cursor c = resolver().query(uri, null, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if (c.isNull(i)) continue;
                    String value = c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<" + c.getBlob(i).length + " bytes>" : c.getString(i);
                    line.append(line.length() == 0 ? "" : " ").append(c.getColumnName(i)).append('=').append(value);
                }
                out.append(line).append('\n');
            }
        }
        return out.length() == 0 ? "(no rows)\n" : out.toString();
    }
}
