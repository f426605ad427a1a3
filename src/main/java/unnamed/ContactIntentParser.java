/*
 * Turns Android contact intents into typed requests. resolveAction reads the action and data URI and
 * returns a show-or-create, edit, view, insert-or-edit or insert request, or null when the intent
 * does not qualify. Requests that carry contact data get it from draftFromExtras, which reads flat
 * extras such as phone, email, postal and name, then the rows of the "data" ContentValues list.
 * addPhone, addEmail, trimmedExtra and parseType handle the flat keys. Each request object has its
 * fields set before a store-store fence and is then returned.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class ContactIntentParser {
    public static final ContactIntentParser INSTANCE = new ContactIntentParser();

    /**
     * Builds a ContactDraft in two passes: first the flat extras, then the "data" rows, each
     * matched by its mimetype column. Phone, email, address, website and event rows are appended
     * after whatever the flat extras added. Name, note, organization and nickname rows only take
     * effect while that field is still empty.
     */
    public static ContactDraft draftFromExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            // Without an extras bundle every field keeps ContactDraft's default: an empty name,
            // empty strings and empty lists.
            return new ContactDraft(null, null, null, null, null, null, null, null, null, null, null, null, null, 16383);
        }
        ArrayList phones = new ArrayList<>();
        ArrayList emails = new ArrayList<>();
        ArrayList addresses = new ArrayList<>();
        ArrayList websites = new ArrayList<>();
        ArrayList events = new ArrayList<>();
        // The order of these calls sets list order: primary, secondary, then tertiary, each
        // skipped when its value is blank after trimming.
        addPhone(phones, extras, "phone", "phone_type");
        addPhone(phones, extras, "secondary_phone", "secondary_phone_type");
        addPhone(phones, extras, "tertiary_phone", "tertiary_phone_type");
        addEmail(emails, extras, "email", "email_type");
        addEmail(emails, extras, "secondary_email", "secondary_email_type");
        addEmail(emails, extras, "tertiary_email", "tertiary_email_type");
        String postal = trimmedExtra("postal", extras);
        // Blank postal text becomes null so no address is added; for example "  " trims to "" and
        // is dropped.
        if (postal.length() <= 0) {
            postal = null;
        }
        if (postal != null) {
            // A missing or non-numeric postal_type falls back to type 1.
            addresses.add(new ContactField(ContactFieldType.ADDRESS, postal, parseType(1, extras.get("postal_type")), null,
                    false, 120));
        }
        String displayName = trimmedExtra("name", extras);
        if (displayName.length() <= 0) {
            displayName = null;
        }
        // An absent display name still yields a ContactName, which a later name row may replace
        // if it reports blank.
        ContactName name = displayName != null ? new ContactName(displayName, 29) : new ContactName(null, 31);
        // Unlike postal and name, these stay empty strings rather than null, and the row handlers
        // below test them with length() == 0.
        String company = trimmedExtra("company", extras);
        String jobTitle = trimmedExtra("job_title", extras);
        String notes = trimmedExtra("notes", extras);
        Object dataRows;
        try {
            dataRows = extras.getParcelableArrayList("data", ContentValues.class);
        } catch (Throwable e) {
            // Any Throwable from the read is wrapped as a failure value instead of propagating, so
            // a bad "data" extra only means no rows.
            dataRows = ResultKt.createFailure(e);
        }
        // A failure and a missing list both end as null, which the loop replaces with an empty
        // list.
        List rows = (List) (dataRows instanceof Result.Failure ? null : dataRows);
        String nickname = "";
        // Rows of the "data" extra only fill in what the flat extras left empty; at most 200 rows are read.
        for (ContentValues values : (List<ContentValues>) CollectionsKt.take(rows == null ? EmptyList.INSTANCE : rows, 200)) {
            String rawValue = values.getAsString("data1");
            String value;
            if (rawValue != null) {
                // data1 is the row's main value. It is trimmed, and a null becomes "" so the
                // length checks below reject it.
                value = StringsKt.trim(rawValue).toString();
            } else {
                value = null;
            }
            if (value == null) {
                value = "";
            }
            // data2 is read as a number for the type, with 0 meaning absent. For name rows the
            // same column holds the given name, and this type is not used.
            Integer rawType = values.getAsInteger("data2");
            int type;
            if (rawType != null) {
                type = rawType;
            } else {
                type = 0;
            }
            String label = values.getAsString("data3");
            String mimeType = values.getAsString("mimetype");
            // Rows with no mimetype, or one not listed below, are skipped.
            if (mimeType != null) {
                switch (mimeType) {
                    case "vnd.android.cursor.item/email_v2":
                        if (value.length() > 0) {
                            emails.add(new ContactField(ContactFieldType.EMAIL, value, type == 0 && label == null ? 1 : type,
                                    label, false, 112));
                        }
                        break;
                    case "vnd.android.cursor.item/contact_event":
                        if (value.length() > 0) {
                            // Events default to type 2 only when both type and label are missing.
                            events.add(new ContactField(ContactFieldType.EVENT, value, type != 0 || label != null ? type : 2,
                                    label, false, 112));
                        }
                        break;
                    case "vnd.android.cursor.item/name":
                        // Name rows apply only while the current name reports blank, so a
                        // non-blank display-name extra wins over them.
                        if (name.isEmpty()) {
                            String rawPrefix = values.getAsString("data4");
                            String prefix = rawPrefix == null ? "" : rawPrefix;
                            String rawGivenName = values.getAsString("data2");
                            if (rawGivenName == null) {
                                rawGivenName = "";
                            }
                            // An empty or missing data2 makes the given name fall back to the
                            // row's trimmed data1 value; the other parts default to "".
                            String givenName = rawGivenName.length() == 0 ? value : rawGivenName;
                            String rawMiddleName = values.getAsString("data5");
                            String middleName = rawMiddleName == null ? "" : rawMiddleName;
                            String rawFamilyName = values.getAsString("data3");
                            String familyName = rawFamilyName == null ? "" : rawFamilyName;
                            String rawSuffix = values.getAsString("data6");
                            String suffix = rawSuffix == null ? "" : rawSuffix;
                            name = new ContactName(prefix, givenName, middleName, familyName, suffix);
                        }
                        break;
                    case "vnd.android.cursor.item/note":
                        // A note row is used only while notes is still empty, so the first
                        // non-empty note row wins when the notes extra was absent.
                        if (notes.length() == 0) {
                            notes = value;
                        }
                        break;
                    case "vnd.android.cursor.item/postal-address_v2":
                        if (value.length() > 0) {
                            addresses.add(new ContactField(ContactFieldType.ADDRESS, value,
                                    type == 0 && label == null ? 1 : type, label, false, 112));
                        }
                        break;
                    case "vnd.android.cursor.item/website":
                        if (value.length() > 0) {
                            // Websites default to type 7 whenever the type is 0, even when a label
                            // is present, unlike the other kinds.
                            websites.add(new ContactField(ContactFieldType.WEBSITE, value, type == 0 ? 7 : type, label,
                                    false, 112));
                        }
                        break;
                    case "vnd.android.cursor.item/phone_v2":
                        if (value.length() > 0) {
                            phones.add(new ContactField(ContactFieldType.PHONE, value, type != 0 || label != null ? type : 2,
                                    label, false, 112));
                        }
                        break;
                    case "vnd.android.cursor.item/organization":
                        // The first organization row seen while company is empty sets both fields.
                        // Its data4 replaces any job_title extra, and becomes "" when the row has
                        // none.
                        if (company.length() == 0) {
                            String rawTitle = values.getAsString("data4");
                            jobTitle = rawTitle == null ? "" : rawTitle;
                            company = value;
                        }
                        break;
                    case "vnd.android.cursor.item/nickname":
                        // The first row with a non-empty value wins; later nickname rows are
                        // ignored.
                        if (nickname.length() == 0) {
                            nickname = value;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return new ContactDraft(name, nickname, company, jobTitle, notes, phones, emails, addresses, websites, events, null,
                null, null, 15360);
    }

    /**
     * Adds one email with default type 1 when the trimmed value is non-empty. The type key may
     * hold an Integer or a numeric String.
     */
    public static final void addEmail(ArrayList list, Bundle bundle, String key, String typeKey) {
        String value = trimmedExtra(key, bundle);
        if (value.length() > 0) {
            list.add(new ContactField(ContactFieldType.EMAIL, value, parseType(1, bundle.get(typeKey)), null, false, 120));
        }
    }

    /**
     * Works like addEmail but for phones, with default type 2. For example, phone "555 0100" with
     * phone_type "3" adds "555 0100" with type 3.
     */
    public static final void addPhone(ArrayList list, Bundle bundle, String key, String typeKey) {
        String value = trimmedExtra(key, bundle);
        if (value.length() > 0) {
            list.add(new ContactField(ContactFieldType.PHONE, value, parseType(2, bundle.get(typeKey)), null, false, 120));
        }
    }

    /**
     * Reads the key as a CharSequence and trims it. An absent key becomes "", so callers test
     * length instead of null.
     */
    public static final String trimmedExtra(String key, Bundle bundle) {
        CharSequence charSequence = bundle.getCharSequence(key);
        String text;
        String trimmed;
        if (charSequence != null && (text = charSequence.toString()) != null) {
            trimmed = StringsKt.trim(text).toString();
        } else {
            trimmed = null;
        }
        return trimmed == null ? "" : trimmed;
    }

    /**
     * Maps one intent to a request by its action; a null intent, a null action or an unlisted
     * action yields null. QUICK_CONTACT actions leave the switch and are handled by the URI check
     * after it.
     */
    public static IntentAction resolveAction(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.android.contacts.action.SHOW_OR_CREATE_CONTACT":
                        if (data != null) {
                            // Only the mailto scheme marks an email; any other scheme, tel
                            // included, is treated as a phone number.
                            boolean isEmail = Equality.areEqual(data.getScheme(), "mailto");
                            String schemeSpecificPart = data.getSchemeSpecificPart();
                            String trimmed;
                            if (schemeSpecificPart != null) {
                                trimmed = StringsKt.trim(StringsKt.substringBefore(schemeSpecificPart, '?', schemeSpecificPart)).toString();
                            } else {
                                trimmed = null;
                            }
                            String query = trimmed == null ? "" : trimmed;
                            // An empty query ends in null even when extras are present.
                            if (query.length() != 0) {
                                ContactDraft extrasDraft = draftFromExtras(intent);
                                ContactDraft draft;
                                if (isEmail) {
                                    ContactFieldType kind = ContactFieldType.EMAIL;
                                    // The copy keeps the extras draft and replaces only emails,
                                    // putting the queried address first, with type 3, ahead of the
                                    // extra emails.
                                    draft = ContactDraft.copy(extrasDraft, null, null, null, null, null, null,
                                            CollectionsKt.plus(CollectionsKt.listOf(new ContactField(kind, query, 3, null, false, 120)),
                                                    extrasDraft.emails),
                                            null, null, null, null, null, null, false, 16319);
                                } else {
                                    ContactFieldType kind = ContactFieldType.PHONE;
                                    // Phones work the same way: the queried number goes first with
                                    // type 2, followed by the extra phones.
                                    draft = ContactDraft.copy(extrasDraft, null, null, null, null, null,
                                            CollectionsKt.plus(CollectionsKt.listOf(new ContactField(kind, query, 2, null, false, 120)),
                                                    extrasDraft.phones),
                                            null, null, null, null, null, null, null, false, 16351);
                                }
                                LookupContactAction request = new LookupContactAction();
                                request.query = query;
                                request.matchFlag = isEmail;
                                request.prefill = draft;
                                // The fence orders the field stores above before any later store
                                // of the returned reference, so a thread reading the request
                                // through that reference sees its fields set.
                                VarHandle.storeStoreFence();
                                return request;
                            }
                        }
                        return null;
                    case "com.android.contacts.action.QUICK_CONTACT":
                    case "android.provider.action.QUICK_CONTACT":
                        break;
                    case "android.intent.action.EDIT":
                        if (data != null) {
                            // Edit requests only accept URIs whose authority is
                            // com.android.contacts; any other URI gives null.
                            if (!Equality.areEqual(data.getAuthority(), "com.android.contacts")) {
                                data = null;
                            }
                            if (data != null) {
                                EditContactAction request = new EditContactAction();
                                request.uri = data;
                                VarHandle.storeStoreFence();
                                return request;
                            }
                        }
                        return null;
                    case "android.intent.action.VIEW":
                        if (data != null) {
                            String type = intent.getType();
                            if (type != null) {
                                String lowerType = type.toLowerCase(Locale.ROOT);
                                // vCard content is not turned into a request: these MIME types,
                                // compared case-insensitively, give null.
                                if (lowerType.equals("text/x-vcard") || lowerType.equals("text/vcard")
                                        || lowerType.equals("text/directory")) {
                                    return null;
                                }
                            } else {
                                // Without a MIME type, a last path segment ending in .vcf, in any
                                // case, also gives null. This reads the same data URI again.
                                Uri viewedUri = intent.getData();
                                if (viewedUri != null) {
                                    String lastPathSegment = viewedUri.getLastPathSegment();
                                    if (lastPathSegment != null) {
                                        String lowerSegment = lastPathSegment.toLowerCase(Locale.ROOT);
                                        if (lowerSegment.endsWith(".vcf")) {
                                            return null;
                                        }
                                    }
                                }
                            }
                            if (Equality.areEqual(data.getAuthority(), "com.android.contacts")) {
                                ViewContactAction request = new ViewContactAction();
                                request.uri = data;
                                VarHandle.storeStoreFence();
                                return request;
                            }
                        }
                        return null;
                    case "android.intent.action.INSERT_OR_EDIT": {
                        // Insert-or-edit and insert always return a request, even when the intent
                        // has no extras and the draft is empty.
                        ContactDraft draft = draftFromExtras(intent);
                        AddToContactAction request = new AddToContactAction();
                        request.prefill = draft;
                        VarHandle.storeStoreFence();
                        return request;
                    }
                    case "android.intent.action.INSERT": {
                        ContactDraft draft = draftFromExtras(intent);
                        InsertContactAction request = new InsertContactAction();
                        request.prefill = draft;
                        VarHandle.storeStoreFence();
                        return request;
                    }
                    default:
                        return null;
                }
                // Quick contact actions only open URIs of the contacts provider.
                if (data != null) {
                    if (!Equality.areEqual(data.getAuthority(), "com.android.contacts")) {
                        data = null;
                    }
                    if (data != null) {
                        ViewContactAction request = new ViewContactAction();
                        request.uri = data;
                        VarHandle.storeStoreFence();
                        return request;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an Integer as is, parses a String in base 10, and otherwise keeps the fallback: 5
     * gives 5, "7" gives 7, and "home" or null gives the fallback.
     */
    public static int parseType(int fallback, Object raw) {
        if (raw instanceof Integer) {
            return ((Number) raw).intValue();
        }
        if (raw instanceof String) {
            Integer parsed = StringsKt.toIntOrNull((String) raw, 10);
            if (parsed != null) {
                fallback = parsed;
            }
        }
        return fallback;
    }
}
