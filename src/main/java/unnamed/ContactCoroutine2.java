/*
 * Runs one of nine coroutine bodies, chosen by the variant byte: decoding a bitmap from a content
 * URI, deleting contacts, resolving a contacts URI to an id and lookup key, finishing dialog
 * navigation transitions, finding duplicate contacts, deleting a contact group, handing two
 * background jobs to a builder, reading contacts, and writing backup settings into preferences.
 * invoke first calls q to build a fresh instance with the same variant and captured values, then
 * runs that instance's invokeSuspend with Unit. Most bodies catch any Throwable as a Failure and
 * turn it into null, false, zero or an empty list, so provider errors do not reach the caller. The
 * duplicate finder builds match keys from normalized phones, e-mails and names, joins contacts
 * that share a key through union-find, and returns groups sorted with a shared collator.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.lang.invoke.VarHandle;
import java.text.Collator;
import java.text.Normalizer;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ContactCoroutine2 extends SuspendLambda implements Function2 {

    /**
     * Chooses the body that invoke, q and invokeSuspend run; q copies it to the new instance, and
     * any value outside 0..7 falls to the default branch everywhere, so q turns it into 8 on the
     * copy.
     */
    public final byte variant;
    /**
     * Per-call input: q sets it to the first invoke argument for every variant except 3 and 4,
     * which carry over the value given to the constructor; only bodies 3, 4, 6 and 8 read it (as a
     * State, an AppContainer, a CoroutineScope and a MutablePreferences).
     */
    public Object state;
    /**
     * Captured input whose type depends on the variant, e.g. a Context for 0 and 7, the contact
     * list for 1, a URI for 2, and a settings transform for 8.
     */
    public final Object first;
    /**
     * Second captured input, also cast per variant, e.g. a ContactRemover, a ContactsRepository or
     * a GroupRepository that supplies the ContentResolver.
     */
    public final Object second;

    /**
     * Used when state is known when the object is built; q uses it for variants 3 and 4 to pass
     * their existing state to the copy.
     */
    public ContactCoroutine2(Object state, Object first, Object second, Continuation completion, byte variant) {
        super(2, completion);
        this.variant = variant;
        this.state = state;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves state null; q assigns it right after construction for the variants that take the
     * invoke argument as state.
     */
    public ContactCoroutine2(Object first, Object second, Continuation completion, byte variant) {
        super(2, completion);
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * obj becomes the copy's state (where the variant uses it) and obj2 its completion; the body
     * then runs at once with Unit as the resume value. Variants 3 and 8 drop the body's result and
     * return Unit, the others return whatever invokeSuspend gives back.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            case 3:
                ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
            default:
                ((ContactCoroutine2) q((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds a new instance for one run so that this instance's captured values are never
     * overwritten. Variants 3 and 4 ignore p0 and keep the current state; every other branch
     * stores p0 as the new state.
     */
    @Override
    public final Continuation q(Continuation completion, Object p0) {
        switch (variant) {
            case 0: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 0);
                coroutine.state = p0;
                return coroutine;
            }
            case 1: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 1);
                coroutine.state = p0;
                return coroutine;
            }
            case 2: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 2);
                coroutine.state = p0;
                return coroutine;
            }
            case 3:
                return new ContactCoroutine2(this.state, this.first, this.second, completion, (byte) 3);
            case 4:
                return new ContactCoroutine2(this.state, this.first, this.second, completion, (byte) 4);
            case 5: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 5);
                coroutine.state = p0;
                return coroutine;
            }
            case 6: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 6);
                coroutine.state = p0;
                return coroutine;
            }
            case 7: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 7);
                coroutine.state = p0;
                return coroutine;
            }
            // Every unknown variant lands here and is rebuilt as variant 8, the preferences body.
            default: {
                ContactCoroutine2 coroutine = new ContactCoroutine2(this.first, this.second, completion, (byte) 8);
                coroutine.state = p0;
                return coroutine;
            }
        }
    }

    /**
     * Each branch first calls throwOnFailure so that a failed resume value is rethrown before any
     * work starts; after that no branch suspends, so each returns its finished result directly.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (variant) {
            // Variant 0: first is a Context and second a URI string. A null stream gives null; any
            // throw while parsing, opening or decoding is caught as a Failure and also gives null,
            // so callers cannot tell a failure from an image that did not decode.
            case 0: {
                ResultKt.throwOnFailure(obj);
                Context context = (Context) this.first;
                String str = (String) this.second;
                Object decoded;
                try {
                    InputStream stream = context.getContentResolver().openInputStream(Uri.parse(str));
                    if (stream != null) {
                        try {
                            decoded = BitmapFactory.decodeStream(stream);
                        } catch (Throwable th) {
                            // On a decode error the stream is closed with the error attached
                            // before it is rethrown, and the outer catch then turns it into a
                            // Failure.
                            CloseableKt.closeFinally(stream, th);
                            throw th;
                        }
                        // Closed only on the success path; the error path is handled above, so the
                        // stream is closed exactly once either way.
                        stream.close();
                    } else {
                        decoded = null;
                    }
                } catch (Throwable th) {
                    decoded = ResultKt.createFailure(th);
                }
                if (decoded instanceof Failure) {
                    return null;
                }
                return decoded;
            }
            // Variant 1: first is the list of ContactEntry to delete. Each contact is deleted
            // through a lookup URI built from its id and lookup key, and counts only when the
            // provider reports at least one removed row. A throw on one entry counts as not
            // deleted and the loop goes on; e.g. three entries where the second throws and the
            // others remove one row each give 2.
            case 1: {
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList = (ArrayList) this.first;
                ContactsRepository remover = (ContactsRepository) this.second;
                int deletedCount;
                // An empty list returns 0 without touching the resolver.
                if (arrayList.isEmpty()) {
                    deletedCount = 0;
                } else {
                    int length = arrayList.size();
                    int i = 0;
                    deletedCount = 0;
                    while (i < length) {
                        Object item = arrayList.get(i);
                        // The index moves forward before the delete, so a throw on this entry
                        // cannot repeat it.
                        i++;
                        ContactEntry entry = (ContactEntry) item;
                        Object deleted;
                        try {
                            deleted = remover.resolver.delete(ContactsContract.Contacts.getLookupUri(entry.id, entry.lookupKey), null, null) > 0;
                        } catch (Throwable th) {
                            deleted = ResultKt.createFailure(th);
                        }
                        Boolean bool = Boolean.FALSE;
                        if (deleted instanceof Failure) {
                            deleted = bool;
                        }
                        if (((Boolean) deleted).booleanValue()) {
                            deletedCount++;
                            // Overflow guard: if the count wraps to a negative value the call
                            // throws instead of returning a wrong number.
                            if (deletedCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }
                return new Integer(deletedCount);
            }
            // Variant 2: turns a contacts URI into a Pair of contact id and lookup key, or null
            // when it cannot be resolved or any step throws.
            case 2: {
                ResultKt.throwOnFailure(obj);
                Uri uri = (Uri) this.first;
                ContentResolver resolver = ((ContactsRepository) this.second).resolver;
                Object found;
                try {
                    // Resolve raw contact and data URIs to a contact lookup URI first
                    Uri contactUri = null;
                    // Only URIs of the contacts provider authority are resolved; any other
                    // authority leaves contactUri null, so the result is null without a query.
                    if (Intrinsics.areEqual(uri.getAuthority(), "com.android.contacts")) {
                        List<String> pathSegments = uri.getPathSegments();
                        // A raw contact URI (raw_contacts/<id>) goes through
                        // RawContacts.getContactLookupUri, which needs the resolver.
                        if (Intrinsics.areEqual(CollectionsKt.first(pathSegments), "raw_contacts")) {
                            contactUri = ContactsContract.RawContacts.getContactLookupUri(resolver, uri);
                        } else {
                            List<String> dataSegments = uri.getPathSegments();
                            if (Intrinsics.areEqual(CollectionsKt.first(dataSegments), "data")) {
                                // A data row URI (data/<id>) is queried for its contact_id column; the
                                // first row's id is appended to the Contacts content URI and
                                // turned into a lookup URI. An empty cursor leaves contactUri
                                // null.
                                Cursor cursor = resolver.query(uri, new String[]{"contact_id"}, null, null, null);
                                if (cursor != null) {
                                    try {
                                        if (cursor.moveToFirst()) {
                                            contactUri = ContactsContract.Contacts.getLookupUri(resolver, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0)));
                                        }
                                    } catch (Throwable th) {
                                        // The cursor is closed with the error attached before
                                        // rethrowing; the outer catch makes the result null.
                                        CloseableKt.closeFinally(cursor, th);
                                        throw th;
                                    }
                                    cursor.close();
                                }
                            } else {
                                // Any other contacts-provider URI is taken as already naming a
                                // contact.
                                contactUri = uri;
                            }
                        }
                    }
                    if (contactUri == null) {
                        found = null;
                    } else {
                        // lookupContact may return null (e.g. for a URI that is already a plain
                        // content URI), so the query falls back to contactUri itself.
                        Uri lookupContact = ContactsContract.Contacts.lookupContact(resolver, contactUri);
                        Cursor cursor = resolver.query(lookupContact == null ? contactUri : lookupContact, new String[]{"_id", "lookup"}, null, null, null);
                        if (cursor == null) {
                            found = null;
                        } else {
                            try {
                                if (cursor.moveToFirst()) {
                                    // Column 0 is _id and column 1 is lookup, matching the
                                    // projection order just above.
                                    Long id = new Long(cursor.getLong(0));
                                    String lookupKey = cursor.getString(1);
                                    // A missing lookup key becomes an empty string so the second
                                    // element of the pair is never null.
                                    found = new Pair(id, lookupKey != null ? lookupKey : "");
                                } else {
                                    found = null;
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        }
                    }
                } catch (Throwable th) {
                    found = ResultKt.createFailure(th);
                }
                // Failures become null, the same as a contact that was not found.
                if (found instanceof Failure) {
                    return null;
                }
                return found;
            }
            // Variant 3: state holds the set of back-stack entries in transition, first the
            // DialogNavigator and second the list of dialogs still waiting to be disposed.
            case 3: {
                ResultKt.throwOnFailure(obj);
                Iterable transitionsInProgress = (Iterable) (Set) ((State) this.state).getValue();
                Navigator navigator = (DialogNavigator) this.first;
                SnapshotStateList dialogsToDispose = (SnapshotStateList) this.second;
                for (NavBackStackEntry entry : (Iterable<NavBackStackEntry>) transitionsInProgress) {
                    // An entry is marked complete only when it has left the back stack and is not
                    // still waiting for disposal; entries in either list keep their transition
                    // open.
                    if (!((List) navigator.getState().getBackStack().getValue()).contains(entry) && !dialogsToDispose.contains(entry)) {
                        navigator.getState().markTransitionComplete(entry);
                    }
                }
                return Unit.INSTANCE;
            }
            // Variant 4: finds duplicate contacts. state is the AppContainer that gives a Context,
            // first is a State holding the contact list and second a State holding the set of
            // ignored pairs.
            case 4: {
                ResultKt.throwOnFailure(obj);
                // getSystemService can return null here, so every use below checks for it.
                TelephonyManager systemService = ((AppContainer) this.state).getDuplicatesState().getApp().getSystemService(TelephonyManager.class);
                Object countryResult;
                try {
                    // The country comes from the SIM first, then the network, then the default
                    // locale; blank values count as missing at each step. E.g. a blank SIM value
                    // and network "de" give "DE"; a throw from telephony also falls through to the
                    // locale.
                    String countryIso = systemService != null ? systemService.getSimCountryIso() : null;
                    if (countryIso == null || StringsKt.isBlank(countryIso)) {
                        countryIso = null;
                    }
                    if (countryIso == null) {
                        countryIso = systemService != null ? systemService.getNetworkCountryIso() : null;
                        if (countryIso == null || StringsKt.isBlank(countryIso)) {
                            countryIso = null;
                        }
                    }
                    countryResult = countryIso;
                } catch (Throwable th) {
                    countryResult = ResultKt.createFailure(th);
                }
                if (countryResult instanceof Failure) {
                    countryResult = null;
                }
                String country = (String) countryResult;
                if (country == null) {
                    country = Locale.getDefault().getCountry();
                }
                // A blank locale country leaves no country, so phone numbers without a calling
                // code get the "n:" form below.
                if (StringsKt.isBlank(country)) {
                    country = null;
                }
                // Upper-casing uses Locale.ROOT so the later table lookup does not depend on the
                // device locale's case rules.
                String upperCase = country != null ? country.toUpperCase(Locale.ROOT) : null;
                Regex diacritics = DuplicateDetector.DIACRITICS;
                List list = (List) ((State) this.first).getValue();
                // One ContactInfo per entry, in list order, so a contact's position in contacts is
                // the index that the union-find and the pair keys use.
                ArrayList contacts = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (ContactEntry entry : (Iterable<ContactEntry>) list) {
                    String displayName = entry.displayName;
                    List emails = entry.emails;
                    List phones = entry.phoneNumbers;
                    // A display name that only repeats a phone number or e-mail does not count as a name
                    boolean nameIsContactValue = false;
                    for (Object phone : phones) {
                        if (Intrinsics.areEqual(phone, displayName)) {
                            nameIsContactValue = true;
                            break;
                        }
                    }
                    if (!nameIsContactValue) {
                        for (Object email : emails) {
                            if (Intrinsics.areEqual(email, displayName)) {
                                nameIsContactValue = true;
                                break;
                            }
                        }
                    }
                    // A name cleared here becomes an empty string, which later yields no name key
                    // because it has no letters.
                    if (nameIsContactValue) {
                        displayName = null;
                    }
                    if (displayName == null) {
                        displayName = "";
                    }
                    ContactInfo info = new ContactInfo();
                    info.id = entry.id;
                    info.lookupKey = entry.lookupKey;
                    info.name = displayName;
                    info.phoneNumbers = phones;
                    info.emails = emails;
                    // The fence keeps the field writes ordered before the reference is stored in
                    // the list.
                    VarHandle.storeStoreFence();
                    contacts.add(info);
                }
                // Holds values made by DuplicateDetector.pairKey from two lookup keys; pairs found
                // there are never joined or reported.
                Set ignoredPairs = (Set) ((State) this.second).getValue();
                int size = contacts.size();
                // Union-find parents over contact indices
                int[] parents = new int[size];
                // Every contact starts as its own root.
                for (int i = 0; i < size; i++) {
                    parents[i] = i;
                }
                // indicesByKey maps a (MatchKind, normalized value) pair to the indices of
                // contacts having it; originalByKey keeps the trimmed text of the first contact,
                // in list order, that produced each key, for display in reasons.
                HashMap indicesByKey = new HashMap();
                HashMap originalByKey = new HashMap();
                Iterator contactIterator = contacts.iterator();
                int index = 0;
                while (contactIterator.hasNext()) {
                    Object next = contactIterator.next();
                    int nextIndex = index + 1;
                    // Overflow guard on the running index; it throws rather than use a negative
                    // index.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ContactInfo info = (ContactInfo) next;
                    // A LinkedHashSet so that a contact listing the same value twice adds its
                    // index to that key only once, which keeps the 2..12 size check meaningful.
                    AbstractCollection keys = new LinkedHashSet();
                    String name = info.name;
                    for (String phone : (List<String>) info.phoneNumbers) {
                        CountryDialInfo nanp = CountryDialCodes.NANP;
                        String trimmed = StringsKt.trim(phone).toString();
                        String normalized;
                        normalize:
                        {
                            // Empty values and service codes beginning with * or # give no phone
                            // key.
                            if (trimmed.length() == 0 || trimmed.charAt(0) == '*' || trimmed.charAt(0) == '#') {
                                normalized = null;
                                break normalize;
                            }
                            // Cut off dialing extras such as pauses, extensions and letters
                            int cut = -1;
                            for (int position = 0; position < trimmed.length(); position++) {
                                char c = trimmed.charAt(position);
                                if (c == ';' || c == ',' || c == '#' || c == '*' || Character.isLetter(c)) {
                                    cut = position;
                                    break;
                                }
                            }
                            // E.g. "555 0100;ext 12" is cut to "555 0100"; a letter such as the x
                            // in "x12" cuts the same way.
                            if (cut >= 0) {
                                trimmed = trimmed.substring(0, cut);
                            }
                            String withoutZero = StringsKt.replace(trimmed, "(0)", "", false);
                            CharSequence rest = "";
                            // rest is withoutZero with leading whitespace skipped, so the
                            // international test is not thrown off by leading spaces.
                            for (int position = 0; position < withoutZero.length(); position++) {
                                if (!CharsKt.isWhitespace(withoutZero.charAt(position))) {
                                    rest = withoutZero.subSequence(position, withoutZero.length());
                                    break;
                                }
                            }
                            boolean international = StringsKt.startsWith(rest.toString(), "+", false);
                            StringBuilder builder = new StringBuilder();
                            // Keeps only ASCII digits, dropping spaces, dashes, parentheses and
                            // the plus sign; e.g. "+1 (415) 555-0100" gives "14155550100".
                            for (int position = 0; position < withoutZero.length(); position++) {
                                char c = withoutZero.charAt(position);
                                if ('0' <= c && c <= '9') {
                                    builder.append(c);
                                }
                            }
                            String digits = builder.toString();
                            if (digits.length() == 0) {
                                normalized = null;
                                break normalize;
                            }
                            // Null when no country is known or the country is not in BY_ISO, which
                            // sends national numbers to the "n:" form.
                            CountryDialInfo countryInfo = upperCase != null
                                    ? (CountryDialInfo) CountryDialCodes.BY_ISO.get(upperCase.toUpperCase(Locale.ROOT))
                                    : null;
                            String withCallingCode;
                            // An international number's digits are taken as already carrying the
                            // calling code; "00" is dropped as an exit prefix, and "011" only when
                            // the country is NANP. E.g. digits "00442079460000" become
                            // "442079460000".
                            if (international) {
                                withCallingCode = digits;
                            } else if (digits.startsWith("00")) {
                                withCallingCode = StringsKt.drop(digits, 2);
                            } else if (Intrinsics.areEqual(countryInfo, nanp) && digits.startsWith("011")) {
                                withCallingCode = StringsKt.drop(digits, 3);
                            } else {
                                withCallingCode = null;
                            }
                            // No calling code yet: numbers under 6 digits give no key, and with no
                            // country a number of up to 15 digits gets the "n:" prefix, so it can
                            // only match other numbers that lack a country.
                            if (withCallingCode == null) {
                                if (digits.length() < 6) {
                                    normalized = null;
                                    break normalize;
                                }
                                if (countryInfo == null) {
                                    normalized = digits.length() <= 15 ? "n:".concat(digits) : null;
                                    break normalize;
                                }
                                String trunkPrefix = countryInfo.trunkPrefix;
                                // NANP numbers of 11 digits starting with 1 lose the 1; elsewhere
                                // the trunk prefix is dropped unless keepTrunkPrefix is set. E.g.
                                // with trunk prefix "0" and calling code "44", "02079460000"
                                // becomes "442079460000".
                                if (countryInfo.equals(nanp)) {
                                    if (digits.length() == 11 && digits.startsWith("1")) {
                                        digits = StringsKt.drop(digits, 1);
                                    }
                                } else if (trunkPrefix != null && !countryInfo.keepTrunkPrefix && digits.startsWith(trunkPrefix)) {
                                    digits = StringsKt.drop(digits, trunkPrefix.length());
                                }
                                withCallingCode = countryInfo.callingCode + digits;
                            }
                            int length = withCallingCode.length();
                            // Only 7 to 15 digits are kept, prefixed with "+"; e.g. "442079460000"
                            // (12 digits) gives "+442079460000", while 16 or more digits give no
                            // key.
                            normalized = 7 <= length && length < 16 ? "+".concat(withCallingCode) : null;
                        }
                        if (normalized != null) {
                            Pair key = new Pair(MatchKind.PHONE, normalized);
                            // putIfAbsent runs only for a key new to this contact, and it keeps
                            // the first text seen across all contacts.
                            if (keys.add(key)) {
                                originalByKey.putIfAbsent(key, StringsKt.trim(phone).toString());
                            }
                        }
                    }
                    for (String email : (List<String>) info.emails) {
                        // E-mails are trimmed and lowercased with Locale.ROOT, so case differences
                        // still match. Among the rejections: shorter than 3 or at least 255
                        // characters, or a first or last character of '@'.
                        String normalizedEmail = StringsKt.trim(email).toString().toLowerCase(Locale.ROOT);
                        int length = normalizedEmail.length();
                        if (3 > length || length >= 255 || !StringsKt.contains(normalizedEmail, '@', false)
                                || normalizedEmail.length() > 0 && CharsKt.equals(normalizedEmail.charAt(0), '@', false)
                                || normalizedEmail.length() > 0 && CharsKt.equals(normalizedEmail.charAt(normalizedEmail.length() - 1), '@', false)) {
                            normalizedEmail = null;
                        }
                        if (normalizedEmail != null) {
                            Pair key = new Pair(MatchKind.EMAIL, normalizedEmail);
                            if (keys.add(key)) {
                                originalByKey.putIfAbsent(key, StringsKt.trim(email).toString());
                            }
                        }
                    }
                    // The name key: NFKD splits accented letters into base plus marks, DIACRITICS
                    // matches are removed, the text is lowercased and split by TOKEN_SEPARATOR,
                    // and empty tokens are dropped.
                    String decomposed = Normalizer.normalize(name, Normalizer.Form.NFKD);
                    String folded = DuplicateDetector.DIACRITICS.replace(decomposed, "").toLowerCase(Locale.ROOT);
                    Iterable tokens = DuplicateDetector.TOKEN_SEPARATOR.split(folded, 0);
                    ArrayList words = new ArrayList();
                    for (Object token : tokens) {
                        if (((String) token).length() > 0) {
                            words.add(token);
                        }
                    }
                    String nameKey = null;
                    findLetter:
                    for (int w = 0; w < words.size(); w++) {
                        String word = (String) words.get(w);
                        for (int position = 0; position < word.length(); position++) {
                            if (Character.isLetter(word.charAt(position))) {
                                nameKey = CollectionsKt.joinToString(CollectionsKt.distinct(words), " ", "", "", -1, "...", null);
                                break findLetter;
                            }
                        }
                    }
                    if (nameKey != null) {
                        Pair key = new Pair(MatchKind.NAME, nameKey);
                        if (keys.add(key)) {
                            // The shown name is the trimmed original with each WHITESPACE match
                            // replaced by a single space.
                            originalByKey.putIfAbsent(key, DuplicateDetector.WHITESPACE.replace(StringsKt.trim(name).toString(), " "));
                        }
                    }
                    Iterator keyIterator = keys.iterator();
                    // Records this contact's index under each of its keys; a key's list stays in
                    // ascending index order because contacts are visited in order.
                    while (keyIterator.hasNext()) {
                        Pair key = (Pair) keyIterator.next();
                        Object indices = indicesByKey.get(key);
                        if (indices == null) {
                            indices = new ArrayList();
                            indicesByKey.put(key, indices);
                        }
                        ((Collection) indices).add(index);
                    }
                    index = nextIndex;
                }
                // Maps a packed pair of contact indices to every MatchReason that linked that
                // pair.
                HashMap reasonsByPair = new HashMap();
                for (Map.Entry entry : (Set<Map.Entry>) indicesByKey.entrySet()) {
                    Pair key = (Pair) entry.getKey();
                    List indices = (List) entry.getValue();
                    // Only keys shared by 2 to 12 contacts join anyone; a key held by more than 12
                    // contacts is skipped entirely.
                    if (indices.size() >= 2 && indices.size() <= 12) {
                        MatchKind kind = (MatchKind) key.getFirst();
                        String shownValue = (String) originalByKey.get(key);
                        if (shownValue == null) {
                            shownValue = (String) key.getSecond();
                        }
                        // One reason object per key, shared by every pair it links, so a
                        // LinkedHashSet later counts it once per group.
                        MatchReason reason = new MatchReason();
                        reason.kind = kind;
                        reason.value = shownValue;
                        VarHandle.storeStoreFence();
                        int count = indices.size();
                        int following;
                        // Visits every pair left < right, k(k-1)/2 pairs for k indices, at most 66
                        // for 12.
                        for (int left = 0; left < count; left = following) {
                            following = left + 1;
                            int total = indices.size();
                            for (int right = following; right < total; right++) {
                                int firstIndex = ((Number) indices.get(left)).intValue();
                                int secondIndex = ((Number) indices.get(right)).intValue();
                                // Pairs with equal lookup keys are skipped, as are pairs in
                                // ignoredPairs.
                                if (!Intrinsics.areEqual(((ContactInfo) contacts.get(firstIndex)).lookupKey, ((ContactInfo) contacts.get(secondIndex)).lookupKey)
                                        && !ignoredPairs.contains(DuplicateDetector.pairKey(((ContactInfo) contacts.get(firstIndex)).lookupKey,
                                        ((ContactInfo) contacts.get(secondIndex)).lookupKey))) {
                                    // Root finding with path halving: each step points the node at
                                    // its grandparent, keeping trees shallow. The union then hangs
                                    // the first root under the second.
                                    int firstRoot = firstIndex;
                                    while (true) {
                                        int parent = parents[firstRoot];
                                        if (parent == firstRoot) {
                                            break;
                                        }
                                        firstRoot = parents[firstRoot] = parents[parent];
                                    }
                                    int secondRoot = secondIndex;
                                    while (true) {
                                        int parent = parents[secondRoot];
                                        if (parent == secondRoot) {
                                            break;
                                        }
                                        secondRoot = parents[secondRoot] = parents[parent];
                                    }
                                    if (firstRoot != secondRoot) {
                                        parents[firstRoot] = secondRoot;
                                    }
                                    // Smaller index in the high 32 bits, larger in the low bits,
                                    // so both orders give one key; e.g. indices 7 and 3 give (3L
                                    // << 32) | 7 = 12884901895.
                                    Long pairKey = (long) Math.min(firstIndex, secondIndex) << 32
                                            | Math.max(firstIndex, secondIndex);
                                    Object reasons = reasonsByPair.get(pairKey);
                                    if (reasons == null) {
                                        reasons = new ArrayList();
                                        reasonsByPair.put(pairKey, reasons);
                                    }
                                    ((Collection) reasons).add(reason);
                                }
                            }
                        }
                    }
                }
                // Groups every index by its final root, singletons included; they are dropped
                // below.
                HashMap membersByRoot = new HashMap();
                for (int i = 0; i < size; i++) {
                    int root = i;
                    while (true) {
                        int parent = parents[root];
                        if (parent == root) {
                            break;
                        }
                        root = parents[root] = parents[parent];
                    }
                    Integer rootKey = root;
                    Object members = membersByRoot.get(rootKey);
                    if (members == null) {
                        members = new ArrayList();
                        membersByRoot.put(rootKey, members);
                    }
                    ((Collection) members).add(i);
                }
                HashMap reasonsByRoot = new HashMap();
                for (Map.Entry entry : (Set<Map.Entry>) reasonsByPair.entrySet()) {
                    long longValue = ((Number) entry.getKey()).longValue();
                    List reasons = (List) entry.getValue();
                    // The high half is the smaller index; both indices of a recorded pair share a
                    // root after the unions, so either one finds the group.
                    int root = (int) (longValue >>> 32);
                    while (true) {
                        int parent = parents[root];
                        if (parent == root) {
                            break;
                        }
                        root = parents[root] = parents[parent];
                    }
                    Integer rootKey = root;
                    Object rootReasons = reasonsByRoot.get(rootKey);
                    if (rootReasons == null) {
                        rootReasons = new LinkedHashSet();
                        reasonsByRoot.put(rootKey, rootReasons);
                    }
                    // The LinkedHashSet keeps the first-seen order and drops a reason reached
                    // through several pairs.
                    CollectionsKt.addAll((Collection) rootReasons, reasons);
                }
                Collator instance = Collator.getInstance();
                // Strength 0 is Collator.PRIMARY, so comparisons ignore case and accents.
                instance.setStrength(0);
                Set entrySet = membersByRoot.entrySet();
                ArrayList multiMemberEntries = new ArrayList();
                for (Object candidate : entrySet) {
                    // Only roots with at least two members become groups.
                    if (((List) ((Map.Entry) candidate).getValue()).size() >= 2) {
                        multiMemberEntries.add(candidate);
                    }
                }
                ArrayList groups = new ArrayList(CollectionsKt.collectionSizeOrDefault(multiMemberEntries, 10));
                int entryCount = multiMemberEntries.size();
                int position = 0;
                while (position < entryCount) {
                    Map.Entry entry = (Map.Entry) multiMemberEntries.get(position);
                    position++;
                    Integer root = (Integer) entry.getKey();
                    Iterable members = (List) entry.getValue();
                    Set reasons = (Set) reasonsByRoot.get(root);
                    // Falls back to an empty set when no reason was recorded for this root.
                    if (reasons == null) {
                        reasons = EmptySet.INSTANCE;
                    }
                    List sortedReasons = CollectionsKt.sortedWith((Iterable) reasons, ComparisonsKt.compareBy(new KeySelector((byte) 23), new KeySelector((byte) 24)));
                    ArrayList groupContacts = new ArrayList(CollectionsKt.collectionSizeOrDefault(members, 10));
                    // Turns member indices back into their ContactInfo objects.
                    for (Number number : (Iterable<Number>) members) {
                        groupContacts.add((ContactInfo) contacts.get(number.intValue()));
                    }
                    // The same collator instance is shared by every comparator made for this run.
                    NameCollatorComparator nameComparator = new NameCollatorComparator((byte) 0);
                    nameComparator.collator = instance;
                    VarHandle.storeStoreFence();
                    DelegatingComparator contactComparator = new DelegatingComparator((byte) 1);
                    contactComparator.delegate = nameComparator;
                    VarHandle.storeStoreFence();
                    List sortedContacts = CollectionsKt.sortedWith(groupContacts, contactComparator);
                    DuplicateGroup group = new DuplicateGroup();
                    group.contacts = sortedContacts;
                    group.reasons = sortedReasons;
                    VarHandle.storeStoreFence();
                    groups.add(group);
                }
                NameCollatorComparator groupNameComparator = new NameCollatorComparator((byte) 1);
                groupNameComparator.collator = instance;
                VarHandle.storeStoreFence();
                DelegatingComparator groupComparator = new DelegatingComparator((byte) 2);
                groupComparator.delegate = groupNameComparator;
                VarHandle.storeStoreFence();
                // An empty contact list, or one without shared keys, gives an empty list.
                return CollectionsKt.sortedWith(groups, groupComparator);
            }
            // Variant 5: a group that is not editable returns false without touching the
            // provider. Otherwise the group row is deleted by id, giving true when at least one
            // row was removed and false when none was or the delete threw.
            case 5: {
                ResultKt.throwOnFailure(obj);
                GroupQuery group = (GroupQuery) this.first;
                Object deleted;
                if (!group.isEditable()) {
                    deleted = Boolean.FALSE;
                } else {
                    ContactsRepository repository = (ContactsRepository) this.second;
                    try {
                        deleted = ((ContentResolver) repository.resolver).delete(ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, group.id), null, null) > 0;
                    } catch (Throwable th) {
                        deleted = ResultKt.createFailure(th);
                    }
                    Boolean bool = Boolean.FALSE;
                    if (deleted instanceof Failure) {
                        deleted = bool;
                    }
                }
                return deleted;
            }
            // Variant 6: state is the scope. Two BackgroundCoroutine instances, variants 1 and 2,
            // sharing the same holder and input, are passed to BuildersKt.v in that order; the
            // second call's result is returned.
            case 6: {
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.state;
                CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
                ContactGroupHolder holder = (ContactGroupHolder) this.first;
                TaskInput input = (TaskInput) this.second;
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, coroutineStart, new BackgroundCoroutine(holder, input, null, (byte) 1));
                return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, coroutineStart, new BackgroundCoroutine(holder, input, null, (byte) 2));
            }
            // Variant 7: reads contacts for the chosen accounts; any throw gives an empty list, so
            // callers cannot tell a failure from no contacts.
            case 7: {
                ResultKt.throwOnFailure(obj);
                Context context = (Context) this.first;
                AccountSelection selection = (AccountSelection) this.second;
                Object loaded;
                try {
                    loaded = ContactsReader.readContacts(context, selection);
                } catch (Throwable th) {
                    loaded = ResultKt.createFailure(th);
                }
                return loaded instanceof Failure ? EmptyList.INSTANCE : loaded;
            }
            // Default variant: state is the preferences being edited and first a transform from
            // the current AppSettings to new ones. Each field of the result is then written
            // under its own key.
            default: {
                MutablePreferences preferences = (MutablePreferences) this.state;
                ResultKt.throwOnFailure(obj);
                // The current settings are read from the same preferences object that the writes
                // below go to.
                AppSettings settings = (AppSettings) ((Function1) this.first).invoke(SettingsStore.toSettings(preferences));
                // Enum fields are stored as their constant names, so the stored text follows the
                // enum constant names.
                preferences.set(SettingsKeys.SORT_BY, settings.sortBy.name());
                preferences.set(SettingsKeys.BACKUP_EVERY, settings.backupEvery.name());
                preferences.set(SettingsKeys.BACKUP_FOLDER, settings.backupFolder);
                preferences.set(SettingsKeys.SHOW_NUMBERS, settings.showNumbers);
                preferences.set(SettingsKeys.TAP_TO_CALL, settings.tapToCall);
                preferences.set(SettingsKeys.NAME_ORDER, settings.nameOrder.name());
                preferences.set(SettingsKeys.HIDE_SCREENSHOTS, settings.hideScreenshots);
                preferences.set(SettingsKeys.DEFAULT_ACCOUNT, settings.defaultAccount);
                preferences.set(SettingsKeys.HIDE_RECENTS, settings.hideRecents);
                // Numeric fields are passed boxed, as an Integer for backupKeep and birthdayHour.
                preferences.set(SettingsKeys.BACKUP_KEEP, new Integer(settings.backupKeep));
                preferences.set(SettingsKeys.BACKUP_ENABLED, settings.backupEnabled);
                preferences.set(SettingsKeys.BIRTHDAY_REMINDERS, settings.birthdayReminders);
                preferences.set(SettingsKeys.LOCK_TIMEOUT, settings.lockTimeout.name());
                preferences.set(SettingsKeys.BIRTHDAY_HOUR, new Integer(settings.birthdayHour));
                preferences.set(SettingsKeys.LAST_BACKUP_OK, settings.lastBackupOk);
                return Unit.INSTANCE;
            }
        }
    }
}
