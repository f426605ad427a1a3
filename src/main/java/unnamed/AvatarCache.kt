/*
 * Contact photos for the avatars: bitmaps keeps the decoded photos by photo URI for the whole
 * process, so a row that comes back into view draws its photo at once. AvatarLoader is the producer
 * ContactUiKt.ContactAvatar hands to produceState: it decodes the photo off the main thread, keeps
 * it in bitmaps and publishes it as the avatar's image.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sized by bytes, so a few large photos cannot hold all the memory.
@JvmField
val bitmaps = object : LruCache<String, Bitmap>(8 * 1024 * 1024) {
    override fun sizeOf(key: String, value: Bitmap) = value.byteCount
}

/**
 * The suspend producer `ProduceStateScope<Bitmap?>.() -> Unit` for one avatar. contactId is part of
 * produceState's keys only; the continuation argument is the unused slot of a suspend lambda's
 * constructor.
 */
class AvatarLoader(
    private val photo: String?,
    @Suppress("UNUSED_PARAMETER") contactId: Int,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        suspend { load(p1 as ProduceStateScope<Bitmap?>) }.startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)

    private suspend fun load(scope: ProduceStateScope<Bitmap?>) {
        val uri = photo ?: return
        bitmaps.get(uri)?.let {
            scope.value = it
            return
        }
        // A photo that cannot be read leaves the initials in place.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching { context.contentResolver.openInputStream(Uri.parse(uri))?.use(BitmapFactory::decodeStream) }.getOrNull()
        } ?: return
        bitmaps.put(uri, bitmap)
        scope.value = bitmap
    }
}
