/*
 * Finds the sync adapters registered for the contacts authority, works out which account types can
 * upload contacts, decides whether an account type should be skipped, and turns an account type
 * into a label for display. getUploadableAccountTypes builds on getContactSyncAdapterTypes.
 * shouldSkipAccount checks the allowedAccountTypes set, which is built lazily. If the system query
 * throws anything, the result is an empty list, so callers never see the exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.SyncAdapterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public abstract class ContactSyncTypes {
    /**
     * LazyInitializer computes the value on the first getValue call; shouldSkipAccount reads it as
     * a Set of account type strings.
     */
    public static final Lazy allowedAccountTypes = LazyKt.lazy(new LazyInitializer((byte) 0));

    /**
     * result holds either the filtered list or a failure object made from the caught Throwable,
     * and the check below tells the two apart.
     */
    public static List getContactSyncAdapterTypes() {
        Object result;

        try {
            SyncAdapterType[] syncAdapterTypes = ContentResolver.getSyncAdapterTypes();
            ArrayList list = new ArrayList();
            result = list;

            for (SyncAdapterType element : syncAdapterTypes) {
                if ("com.android.contacts".equals(element.authority)) {
                    list.add(element);
                }
            }
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // If anything throws, even partway through the loop, the caller gets an empty list and
        // never a partial one.
        if (result instanceof Failure) {
            result = EmptyList.INSTANCE;
        }

        return (List) result;
    }

    /**
     * Returns true in three cases: the type is null, the type is already in accounts, or the type
     * is not in the allowed set. Because of the short-circuit order, a null type never reaches the
     * two set lookups.
     */
    public static boolean shouldSkipAccount(String accountType, Set accounts) {
        return accountType == null
                || accounts.contains(accountType)
                || !((Set) allowedAccountTypes.getValue()).contains(accountType);
    }

    public static String getAccountDisplayName(String accountType) {
        if (accountType == null) {
            return "Phone";
        }
        // The checks run in order and the first match wins. For example, a type containing both
        // "exchange" and "google" gets "Exchange", because that check comes first.
        if (StringsKt.contains(accountType, "whatsapp", false)) {
            return "WhatsApp";
        }
        if (StringsKt.contains(accountType, "signal", false)) {
            return "Signal";
        }
        if (StringsKt.contains(accountType, "telegram", false)) {
            return "Telegram";
        }
        if (StringsKt.contains(accountType, "threema", false)) {
            return "Threema";
        }
        if (StringsKt.contains(accountType, "davdroid", false)
                || StringsKt.contains(accountType, "davx5", false)
                || StringsKt.contains(accountType, "bitfire", false)) {
            return "DAVx⁵";
        }
        if (StringsKt.contains(accountType, "exchange", false)
                || StringsKt.contains(accountType, "eas", false)) {
            return "Exchange";
        }
        if (StringsKt.contains(accountType, "google", false)) {
            return "Google";
        }
        if (StringsKt.contains(accountType, "sim", false)) {
            return "SIM";
        }
        // Otherwise use the part after the dot, capitalized.
        String str = accountType;
        // Fallback: cut at the first dot, then capitalize the first character. For example,
        // "org.example.app" becomes "example.app" and then "Example.app". A string that ends with
        // its only dot, or an empty string, returns an empty string.
        int index = str.indexOf('.');
        if (index != -1) {
            str = str.substring(index + 1, str.length());
        }
        if (str.length() > 0) {
            String first = String.valueOf(str.charAt(0));
            String upper = first.toUpperCase(Locale.ROOT);
            str = upper + str.substring(1);
        }
        return str;
    }

    /**
     * Keeps the adapters that report supportsUploading and collects their account types into a
     * set, so a type shared by several adapters appears once.
     */
    public static Set getUploadableAccountTypes() {
        Iterable adapterTypes = getContactSyncAdapterTypes();

        ArrayList filterTo = new ArrayList();
        for (Object element : adapterTypes) {
            if (((SyncAdapterType) element).supportsUploading()) {
                filterTo.add(element);
            }
        }

        // The size is only a capacity hint, with 10 as the default; mapped ends up the same length
        // as filterTo.
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(filterTo, 10));
        int size = filterTo.size();
        int i = 0;
        while (i < size) {
            Object item = filterTo.get(i);
            i++;
            mapped.add(((SyncAdapterType) item).accountType);
        }

        return CollectionsKt.toSet(mapped);
    }
}
