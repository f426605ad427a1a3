/*
 * The runtime-permission check as Kotlin callers write it, context.hasPermission(...): the same
 * check, handed on to ContactUiKt.hasPermission, which Java callers use.
 */
package unnamed

import android.content.Context

fun Context.hasPermission(permission: String): Boolean = ContactUiKt.hasPermission(this, permission)
