/*
 * The runtime-permission check as Kotlin callers write it, context.hasPermission(...): the same
 * check as ContactUiKt.hasPermission, which Java callers use.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

fun Context.hasPermission(permission: String): Boolean =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
