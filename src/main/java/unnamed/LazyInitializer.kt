/*
 * Computes ContactSyncTypes.allowedAccountTypes on first use (kind 0, the only kind): the account
 * types that have a contacts sync adapter. shouldSkipAccount takes a raw contact as writable when
 * its type has none of these (a local account, e.g. a phone or SIM store) or its adapter uploads;
 * a type whose adapter only downloads (messenger apps) is read-only. The system query runs once.
 */
package unnamed

import android.content.SyncAdapterType

// kind is the shape ContactSyncTypes builds it with; only kind 0 exists.
@Suppress("UNUSED_PARAMETER")
class LazyInitializer(kind: Byte) : () -> Set<String> {
    override fun invoke(): Set<String> =
        ContactSyncTypes.getContactSyncAdapterTypes()
            .map { (it as SyncAdapterType).accountType }
            .toSet()
}
