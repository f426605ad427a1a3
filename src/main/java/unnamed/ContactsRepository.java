/*
 * Reads the device contacts provider through a ContentResolver and turns its rows into contact
 * list entries and full contact details. loadContacts makes four bulk queries and joins phones,
 * e-mails, accounts and extra sets by contact id. It then emits one ContactEntry per named
 * contact, in sort-key order. loadContactDetails resolves one contact by id and lookup key, then
 * walks its raw contacts and data rows to build a ContactDetails. loadContact runs loading as a
 * coroutine job and cancels any earlier one first. registerObservers hooks content observers and
 * starts a first load, but only once READ_CONTACTS is granted.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.raldevex.contactctrl.ContactCtrlApp;

import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class ContactsRepository {

    public ContactCtrlApp context;

    public ContentResolver resolver;

    public CoroutineScope scope;

    public MutableStateFlow<List<ContactEntry>> contactsFlow;

    public StateFlow<List<ContactEntry>> contacts;

    public MutableStateFlow<Boolean> loadedFlow;

    public StateFlow<Boolean> loaded;

    public MutableStateFlow<List<ContactEntry>> favoritesFlow;

    public StateFlow<List<ContactEntry>> favorites;

    public MutableStateFlow<Integer> versionFlow;

    public StateFlow<Integer> version;

    public ExtraSource extraSource;

    /**
     * The one content observer registered for both the contacts and the groups URIs; the observing
     * flag below makes sure registration is attempted at most once per instance.
     */
    public ContactObserver observer;

    /**
     * The most recent job started by loadContact, kept so the next call can cancel it before
     * launching another.
     */
    public Job loadJob;

    public boolean observing;

    /**
     * Whether a data row of raw contact {@code rawContactId} may replace the row chosen so far:
     * always when none was chosen, otherwise only when the chosen row's raw contact is not
     * preferred and the new one is.
     */
    public static final boolean isAllowed(Set preferredRawIds, long rawContactId, Long chosenDataId, Long chosenRawId) {
        // Example with preferred ids {5}: nothing chosen yet gives true. Chosen row from raw 7 and
        // new row from raw 5 gives true. Chosen row from raw 5 gives false for any new row. Chosen
        // raw 7 and new raw 8 gives false, so among non-preferred raw contacts the first row seen
        // keeps its place.
        if (chosenDataId == null) {
            return true;
        }
        return (CollectionHelpers.contains(preferredRawIds, chosenRawId) || !preferredRawIds.contains(Long.valueOf(rawContactId))) ? false : true;
    }

    /**
     * Builds the whole contact list in one pass per table. Phones, e-mails and accounts are
     * gathered into maps keyed by contact id before the main contacts query, so each contact row
     * only needs map lookups. A null cursor simply leaves that map empty.
     */
    public final ArrayList loadContacts() throws IOException {
        ContentResolver contentResolver = resolver;
        // phonesById keeps each contact's numbers in first-seen order. normalizedPhonesById holds
        // the normalized forms already taken per contact, so numbers that
        // NormalizeHelper.normalize maps to the same string count once and the first one wins.
        HashMap phonesById = new HashMap();
        HashMap normalizedPhonesById = new HashMap();
        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"contact_id", "data1"}, null, null, null);
        if (phoneCursor != null) {
            try {
                while (phoneCursor.moveToNext()) {
                    String number = phoneCursor.getString(1);
                    if (number != null) {
                        long contactId = phoneCursor.getLong(0);
                        Object numbers = phonesById.get(Long.valueOf(contactId));
                        if (numbers == null) {
                            numbers = new ArrayList();
                            phonesById.put(Long.valueOf(contactId), numbers);
                        }
                        Object normalized = normalizedPhonesById.get(Long.valueOf(contactId));
                        if (normalized == null) {
                            normalized = new HashSet();
                            normalizedPhonesById.put(Long.valueOf(contactId), normalized);
                        }
                        // Only one number per normalized form is kept
                        if (((HashSet) normalized).add(NormalizeHelper.normalize(number))) {
                            ((List) numbers).add(number);
                        }
                    }
                }
            } catch (Throwable th) {
                // On a failure the cursor is closed through CloseSupport.closeFinally with the
                // throwable, and then the throwable is rethrown. On success the cursor is closed
                // after the loop; every cursor in this class follows the same pattern.
                CloseSupport.closeFinally(phoneCursor, th);
                throw th;
            }
            phoneCursor.close();
        }
        // E-mails are not deduplicated here, unlike phones: every non-null address is kept in
        // query order, so the same address stored twice appears twice in the entry.
        HashMap emailsById = new HashMap();
        Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{"contact_id", "data1"}, null, null, null);
        if (emailCursor != null) {
            try {
                while (emailCursor.moveToNext()) {
                    String email = emailCursor.getString(1);
                    if (email != null) {
                        Long contactId = Long.valueOf(emailCursor.getLong(0));
                        Object emails = emailsById.get(contactId);
                        if (emails == null) {
                            emails = new ArrayList();
                            emailsById.put(contactId, emails);
                        }
                        ((List) emails).add(email);
                    }
                }
            } catch (Throwable th) {
                CloseSupport.closeFinally(emailCursor, th);
                throw th;
            }
            emailCursor.close();
        }
        HashMap accountsById = new HashMap();
        // Only non-deleted raw contacts count. Each adds an account key built by GroupKeyBuilder
        // from type and name, and the HashSet collapses the key when several raw contacts of one
        // contact share an account. Rows with a null contact_id are skipped.
        Cursor rawCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id", "account_type", "account_name"}, "deleted=0", null, null);
        if (rawCursor != null) {
            try {
                while (rawCursor.moveToNext()) {
                    if (!rawCursor.isNull(0)) {
                        Long contactId = Long.valueOf(rawCursor.getLong(0));
                        Object accounts = accountsById.get(contactId);
                        if (accounts == null) {
                            accounts = new HashSet();
                            accountsById.put(contactId, accounts);
                        }
                        ((HashSet) accounts).add(GroupKeyBuilder.build(rawCursor.getString(1), rawCursor.getString(2)));
                    }
                }
            } catch (Throwable th) {
                CloseSupport.closeFinally(rawCursor, th);
                throw th;
            }
            rawCursor.close();
        }
        Object contactSets;
        try {
            // A failure of extraSource is caught and wrapped as a Result.Failure, which the next
            // line replaces with an empty map. A failing extra source therefore leaves every
            // contact without extra sets instead of failing the whole load.
            contactSets = extraSource.loadContactSets();
        } catch (Throwable th) {
            contactSets = ResultUtils.failure(th);
        }
        Map setsById = (Map) (contactSets instanceof Result.Failure ? MapsKt.emptyMap() : contactSets);
        ArrayList contacts = new ArrayList();
        // Ordered by sort_key, so the returned list follows the provider's sort order; contacts
        // dropped below do not change the relative order of the rest.
        Cursor contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id", "lookup", "display_name", "display_name_alt", "sort_key", "sort_key_alt", "photo_thumb_uri", "starred"}, null, null, "sort_key");
        if (contactCursor != null) {
            try {
                while (contactCursor.moveToNext()) {
                    long contactId = contactCursor.getLong(0);
                    String displayName = contactCursor.getString(2);
                    if (displayName == null) {
                        displayName = "";
                    }
                    // Without a display name, fall back to the first phone number, then the first e-mail
                    if (TextChecks.isBlank(displayName)) {
                        List numbers = (List) phonesById.get(Long.valueOf(contactId));
                        if (numbers == null || (displayName = (String) CollectionHelpers.firstOrNull(numbers)) == null) {
                            List emails = (List) emailsById.get(Long.valueOf(contactId));
                            if (emails != null) {
                                displayName = (String) CollectionHelpers.firstOrNull(emails);
                            } else {
                                displayName = null;
                            }
                            if (displayName == null) {
                                displayName = "";
                            }
                        }
                    }
                    // A contact is emitted only with a non-blank name and a non-null lookup key;
                    // any other row is silently dropped.
                    if (!TextChecks.isBlank(displayName)) {
                        String lookupKey = contactCursor.getString(1);
                        if (lookupKey != null) {
                            String alternativeName = contactCursor.getString(3);
                            if (alternativeName == null) {
                                alternativeName = "";
                            }
                            // Blank alternative name and sort keys fall back to the display name,
                            // which may itself be the phone or e-mail fallback from above, so
                            // these three values are never blank in a ContactEntry.
                            if (TextChecks.isBlank(alternativeName)) {
                                alternativeName = displayName;
                            }
                            String sortKey = contactCursor.getString(4);
                            if (sortKey == null) {
                                sortKey = "";
                            }
                            if (TextChecks.isBlank(sortKey)) {
                                sortKey = displayName;
                            }
                            String alternativeSortKey = contactCursor.getString(5);
                            if (alternativeSortKey == null) {
                                alternativeSortKey = "";
                            }
                            if (TextChecks.isBlank(alternativeSortKey)) {
                                alternativeSortKey = displayName;
                            }
                            String thumbnailUri = contactCursor.getString(6);
                            boolean starred = contactCursor.getInt(7) != 0;
                            List phoneList = (List) phonesById.get(Long.valueOf(contactId));
                            // Contacts missing from a map get shared empty-collection instances,
                            // so every ContactEntry receives non-null phones, emails, accounts and
                            // extras. Otherwise the map's own list or set is passed to the
                            // ContactEntry constructor.
                            List phones = phoneList == null ? EmptyList.INSTANCE : phoneList;
                            List emailList = (List) emailsById.get(Long.valueOf(contactId));
                            List emails = emailList == null ? EmptyList.INSTANCE : emailList;
                            Set accountSet = (Set) accountsById.get(Long.valueOf(contactId));
                            Set accounts = accountSet == null ? EmptySet.INSTANCE : accountSet;
                            Set extraSet = (Set) setsById.get(Long.valueOf(contactId));
                            Set extras = extraSet == null ? EmptySet.INSTANCE : extraSet;
                            contacts.add(new ContactEntry(contactId, lookupKey, displayName, alternativeName, sortKey, alternativeSortKey, thumbnailUri, starred, phones, emails, accounts, extras));
                        }
                    }
                }
            } catch (Throwable th) {
                CloseSupport.closeFinally(contactCursor, th);
                throw th;
            }
            contactCursor.close();
            // Both exits return the same list; a null contacts cursor yields an empty list even
            // when the earlier maps were filled.
            return contacts;
        }
        return contacts;
    }

    /**
     * Returns null when the lookup URI no longer resolves to a contact, when the query returns a
     * null cursor, or when it returns no row. Going through the lookup key lets the provider find
     * the contact even if its id changed. The id read back from the row, not the argument, drives
     * every later query.
     */
    public final ContactDetails loadContactDetails(long contactId, String lookupKey) throws IOException {
        Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
        ContentResolver contentResolver = resolver;
        Uri contactUri = ContactsContract.Contacts.lookupContact(contentResolver, lookupUri);
        if (contactUri == null) {
            return null;
        }
        Cursor cursor = contentResolver.query(contactUri, new String[]{"_id", "lookup", "display_name", "photo_uri", "starred", "custom_ringtone"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        long id;
        String resolvedLookupKey;
        String displayName;
        String photoUri;
        boolean starred;
        String ringtone;
        try {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            id = cursor.getLong(0);
            String currentLookupKey = cursor.getString(1);
            // The lookup key from the provider wins; the caller's key is used only when the column
            // is null.
            resolvedLookupKey = currentLookupKey == null ? lookupKey : currentLookupKey;
            displayName = cursor.getString(2);
            if (displayName == null) {
                displayName = "";
            }
            photoUri = cursor.getString(3);
            starred = cursor.getInt(4) != 0;
            ringtone = cursor.getString(5);
        } catch (Throwable th) {
            CloseSupport.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        // Raw contacts for which ContactSyncTypes.shouldSkipAccount returns true are flagged matched.
        // Their ids form preferredRawIds, which isAllowed uses so that the name, nickname,
        // organization and note come from those raw contacts whenever they have such rows.
        Set uploadableAccountTypes = ContactSyncTypes.getUploadableAccountTypes();
        ArrayList rawContacts = new ArrayList();
        // The owner's card (a profile id) keeps its raw contacts and data apart, behind the profile URIs.
        boolean profile = ContactsContract.isProfileId(id);
        Cursor rawCursor = contentResolver.query(profile ? ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI : ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id", "account_type", "account_name"}, "contact_id=? AND deleted=0", new String[]{String.valueOf(id)}, null);
        if (rawCursor != null) {
            try {
                while (rawCursor.moveToNext()) {
                    String accountType = rawCursor.getString(1);
                    long rawContactId = rawCursor.getLong(0);
                    String accountName = rawCursor.getString(2);
                    boolean matched = ContactSyncTypes.shouldSkipAccount(accountType, uploadableAccountTypes);
                    RawContactInfo rawContact = new RawContactInfo();
                    rawContact.id = rawContactId;
                    rawContact.accountType = accountType;
                    rawContact.accountName = accountName;
                    rawContact.matched = matched;
                    // The fence keeps the field writes above from being reordered after the store
                    // that adds the object to the list.
                    VarHandle.storeStoreFence();
                    rawContacts.add(rawContact);
                }
            } catch (Throwable th) {
                CloseSupport.closeFinally(rawCursor, th);
                throw th;
            }
            rawCursor.close();
        }
        ArrayList matchedRawContacts = new ArrayList();
        int size = rawContacts.size();
        int i = 0;
        while (i < size) {
            Object rawContact = rawContacts.get(i);
            i++;
            if (((RawContactInfo) rawContact).matched) {
                matchedRawContacts.add(rawContact);
            }
        }
        ArrayList matchedRawIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchedRawContacts, 10));
        int matchedCount = matchedRawContacts.size();
        int index = 0;
        while (index < matchedCount) {
            Object rawContact = matchedRawContacts.get(index);
            index++;
            matchedRawIds.add(Long.valueOf(((RawContactInfo) rawContact).id));
        }
        Set preferredRawIds = CollectionHelpers.toSet(matchedRawIds);
        ContactName contactName = new ContactName(null, 31);
        ArrayList phones = new ArrayList();
        ArrayList emails = new ArrayList();
        ArrayList addresses = new ArrayList();
        ArrayList websites = new ArrayList();
        ArrayList events = new ArrayList();
        ArrayList relations = new ArrayList();
        ArrayList ims = new ArrayList();
        ArrayList groups = new ArrayList();
        // Rows come super-primary first, then primary, then by _id. Duplicate phones and e-mails
        // keep the first row seen, and single-value fields keep the first allowed row, so primary
        // values win ties.
        Cursor dataCursor = contentResolver.query(profile ? Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY) : ContactsContract.Data.CONTENT_URI, new String[]{"_id", "raw_contact_id", "mimetype", "is_primary", "data1", "data2", "data3", "data4", "data5", "data6"}, "contact_id=?", new String[]{String.valueOf(id)}, "is_super_primary DESC, is_primary DESC, _id");
        // Single-value fields start empty with null ids. Each id pair records which data row and
        // raw contact supplied the current value, and isAllowed reads them to decide whether a
        // later row may replace it.
        String nickname = "";
        String company = "";
        String title = "";
        String notes = "";
        Long nameId = null;
        Long nameRawId = null;
        Long nicknameId = null;
        Long nicknameRawId = null;
        Long orgId = null;
        Long orgRawId = null;
        Long noteId = null;
        Long noteRawId = null;
        if (dataCursor != null) {
            try {
                // The label lets the duplicate checks inside the inner loops jump straight to the
                // next cursor row.
                rows:
                while (dataCursor.moveToNext()) {
                    long dataId = dataCursor.getLong(0);
                    long rawContactId = dataCursor.getLong(1);
                    boolean primary = dataCursor.getInt(3) != 0;
                    String mimeType = dataCursor.getString(2);
                    if (mimeType != null) {
                        // The string hash picks a branch and equals then confirms the exact MIME
                        // type, so any other type with the same hash falls through to break. Per
                        // the projection, columns 4 to 9 are data1 to data6.
                        switch (mimeType.hashCode()) {
                            case -1569536764:
                                if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        // Skip addresses already added, ignoring case
                                        if (!emails.isEmpty()) {
                                            int count = emails.size();
                                            for (int position = 0; position < count; position++) {
                                                String existing = ((ContactField) emails.get(position)).value;
                                                String current = dataCursor.getString(4);
                                                if (StringsKt.equals(existing, current == null ? "" : current, true)) {
                                                    continue rows;
                                                }
                                            }
                                        }
                                        String email = dataCursor.getString(4);
                                        emails.add(new ContactField(ContactFieldType.EMAIL, email == null ? "" : email, dataCursor.getInt(5), dataCursor.getString(6), Long.valueOf(dataId), Long.valueOf(rawContactId), primary));
                                    }
                                }
                                break;
                            case -1328682538:
                                if (mimeType.equals("vnd.android.cursor.item/contact_event")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String event = dataCursor.getString(4);
                                        events.add(new ContactField(ContactFieldType.EVENT, event == null ? "" : event, dataCursor.getInt(5), dataCursor.getString(6), Long.valueOf(dataId), Long.valueOf(rawContactId), primary));
                                    }
                                }
                                break;
                            case -1079224304:
                                if (!mimeType.equals("vnd.android.cursor.item/name")) {
                                    break;
                                }
                                // A structured-name row is considered only if isAllowed lets it
                                // replace the current choice.
                                if (isAllowed(preferredRawIds, rawContactId, nameId, nameRawId)) {
                                    String prefix = dataCursor.getString(7);
                                    String given = dataCursor.getString(5);
                                    String middle = dataCursor.getString(8);
                                    String family = dataCursor.getString(6);
                                    String suffix = dataCursor.getString(9);
                                    ContactName candidate = new ContactName(prefix == null ? "" : prefix, given == null ? "" : given, middle == null ? "" : middle, family == null ? "" : family, suffix == null ? "" : suffix);
                                    // A row with an empty structured name only fills an empty slot
                                    // and never replaces a name already taken. Example: an earlier
                                    // non-preferred row had a given name, then a preferred row has
                                    // no parts but data1 "Ann". isAllowed is true, but the
                                    // candidate is empty and nameId is set, so the earlier name
                                    // stays.
                                    if (!candidate.isEmpty() || nameId == null) {
                                        if (candidate.isEmpty()) {
                                            String fullName = dataCursor.getString(4);
                                            if (fullName == null) {
                                                fullName = "";
                                            }
                                            // With no structured parts, the full name in data1 is
                                            // used instead.
                                            contactName = new ContactName(fullName, 29);
                                        } else {
                                            contactName = candidate;
                                        }
                                        nameId = dataId;
                                        nameRawId = rawContactId;
                                    }
                                }
                                break;
                            case -1079210633:
                                if (!mimeType.equals("vnd.android.cursor.item/note")) {
                                    break;
                                }
                                // A note must be non-blank to be taken, so a blank note row never
                                // blocks a later note from a preferred raw contact.
                                if (isAllowed(preferredRawIds, rawContactId, noteId, noteRawId)) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String note = dataCursor.getString(4);
                                        notes = note == null ? "" : note;
                                        noteId = dataId;
                                        noteRawId = rawContactId;
                                    }
                                }
                                break;
                            case -601229436:
                                if (mimeType.equals("vnd.android.cursor.item/postal-address_v2")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String address = dataCursor.getString(4);
                                        addresses.add(new ContactField(ContactFieldType.ADDRESS, address == null ? "" : address, dataCursor.getInt(5), dataCursor.getString(6), Long.valueOf(dataId), Long.valueOf(rawContactId), primary));
                                    }
                                }
                                break;
                            case 456415478:
                                if (mimeType.equals("vnd.android.cursor.item/website")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String website = dataCursor.getString(4);
                                        websites.add(new ContactField(ContactFieldType.WEBSITE, website == null ? "" : website, dataCursor.getInt(5), dataCursor.getString(6), Long.valueOf(dataId), Long.valueOf(rawContactId), primary));
                                    }
                                }
                                break;
                            case 684173810:
                                if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String number = dataCursor.getString(4);
                                        ContactField phone = new ContactField(ContactFieldType.PHONE, number == null ? "" : number, dataCursor.getInt(5), dataCursor.getString(6), Long.valueOf(dataId), Long.valueOf(rawContactId), primary);
                                        // Skip numbers whose normalized form was already added
                                        if (!phones.isEmpty()) {
                                            int count = phones.size();
                                            for (int position = 0; position < count; position++) {
                                                ContactField existing = (ContactField) phones.get(position);
                                                // Unlike the case-insensitive e-mail check, two
                                                // numbers count as one here when
                                                // NormalizeHelper.normalize gives the same string;
                                                // the earlier, more primary row is kept.
                                                if (NormalizeHelper.normalize(existing.value).equals(NormalizeHelper.normalize(phone.value))) {
                                                    continue rows;
                                                }
                                            }
                                        }
                                        phones.add(phone);
                                    }
                                }
                                break;
                            case 689862072:
                                if (!mimeType.equals("vnd.android.cursor.item/organization")) {
                                    break;
                                }
                                if (isAllowed(preferredRawIds, rawContactId, orgId, orgRawId)) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    // An organization row counts when the company (data1) is
                                    // non-blank or a title (data4) is present at all; an empty but
                                    // non-null title is enough to take the row.
                                    if (TextChecks.isBlank(value) && dataCursor.getString(7) == null) {
                                        break;
                                    }
                                    String companyValue = dataCursor.getString(4);
                                    company = companyValue == null ? "" : companyValue;
                                    String titleValue = dataCursor.getString(7);
                                    title = titleValue == null ? "" : titleValue;
                                    orgId = dataId;
                                    orgRawId = rawContactId;
                                }
                                break;
                            case 950831081:
                                if (mimeType.equals("vnd.android.cursor.item/im")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        int protocol;
                                        // data5 holds the protocol code, and a null code is
                                        // treated like the custom code -1.
                                        if (dataCursor.isNull(8)) {
                                            protocol = -1;
                                        } else {
                                            protocol = dataCursor.getInt(8);
                                        }
                                        // A custom protocol (-1) is named by data6
                                        Pair typeAndLabel = IMProtocols.lookup(protocol == -1 ? dataCursor.getString(9) : (String) CollectionHelpers.getOrNull(protocol, ImProtocolNames.NAMES));
                                        // IMProtocols.lookup gives the stored type as the first
                                        // value and the label as the second; these replace data2
                                        // and data3 for IM fields.
                                        int type = ((Number) typeAndLabel.getFirst()).intValue();
                                        String label = (String) typeAndLabel.getSecond();
                                        String handle = dataCursor.getString(4);
                                        ims.add(new ContactField(ContactFieldType.IM, handle == null ? "" : handle, type, label, Long.valueOf(dataId), Long.valueOf(rawContactId), primary));
                                    }
                                }
                                break;
                            case 1409846529:
                                if (mimeType.equals("vnd.android.cursor.item/relation")) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String relation = dataCursor.getString(4);
                                        relations.add(new ContactField(ContactFieldType.RELATION, relation == null ? "" : relation, dataCursor.getInt(5), dataCursor.getString(6), Long.valueOf(dataId), Long.valueOf(rawContactId), primary));
                                    }
                                }
                                break;
                            case 1464725403:
                                // data1 holds the group row id, and rows without one are ignored.
                                // Memberships are kept per data row, so a contact that is in one
                                // group through two raw contacts yields two entries.
                                if (mimeType.equals("vnd.android.cursor.item/group_membership") && !dataCursor.isNull(4)) {
                                    long groupId = dataCursor.getLong(4);
                                    GroupMembership membership = new GroupMembership();
                                    membership.id = dataId;
                                    membership.rawContactId = rawContactId;
                                    membership.groupId = groupId;
                                    VarHandle.storeStoreFence();
                                    groups.add(membership);
                                }
                                break;
                            case 2034973555:
                                if (mimeType.equals("vnd.android.cursor.item/nickname") && isAllowed(preferredRawIds, rawContactId, nicknameId, nicknameRawId)) {
                                    String value = dataCursor.getString(4);
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (!TextChecks.isBlank(value)) {
                                        String nicknameValue = dataCursor.getString(4);
                                        nickname = nicknameValue == null ? "" : nicknameValue;
                                        nicknameId = dataId;
                                        nicknameRawId = rawContactId;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Throwable th) {
                CloseSupport.closeFinally(dataCursor, th);
                throw th;
            }
            dataCursor.close();
        }
        // A blank provider display name falls back to whatever contactName.getDisplayName builds
        // from the chosen name row.
        String resultName = TextChecks.isBlank(displayName) ? contactName.getDisplayName() : displayName;
        return new ContactDetails(id, resolvedLookupKey, resultName, contactName, nameId, nameRawId, nickname, nicknameId, nicknameRawId, company, title, orgId, orgRawId, notes, noteId, noteRawId, phones, emails, addresses, websites, events, relations, ims, groups, photoUri, starred, ringtone, rawContacts);
    }

    /**
     * Cancels the previous job first, so a newer request supersedes a load still in progress; the
     * id is handed to LoadContactBlock.
     */
    public final void loadContact(long contactId) {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadContactBlock(contactId, this));
    }

    public final void registerObservers() {
        ContactObserver observer = this.observer;
        ContentResolver contentResolver = resolver;
        // Nothing happens without READ_CONTACTS: no observers are registered and no load starts.
        if (this.context.checkSelfPermission("android.permission.READ_CONTACTS") == 0) {
            if (!this.observing) {
                try {
                    // notifyForDescendants is true, so changes under any contact or group sub-URI
                    // also reach the observer.
                    contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
                } catch (Throwable th) {
                    // Registration failures are captured and dropped. observing is still set after
                    // both attempts, so later calls never try to register again.
                    ResultUtils.failure(th);
                }
                try {
                    contentResolver.registerContentObserver(ContactsContract.Groups.CONTENT_URI, true, observer);
                } catch (Throwable th2) {
                    ResultUtils.failure(th2);
                }
                this.observing = true;
            }
            // A load starts on every permitted call, even when observers were already registered
            // before.
            loadContact(0L);
        }
    }

    public final void reload() {
        loadContact(0L);
    }

    /**
     * Runs FetchDataBlock under Dispatchers.IO and suspends the caller
     * through the given continuation; the result is whatever withContext returns for it.
     */
    public final Object fetchData(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchDataBlock(this), continuation);
    }
}
