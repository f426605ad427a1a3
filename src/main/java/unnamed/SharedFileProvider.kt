/*
 * Serves the files ContactSharing writes into the cache's "shared" folder to the app a share goes
 * to, read-only, under content://com.raldevex.contactctrl.files/shared/NAME. It is not exported:
 * a receiver reads a file only through the read grant of the send intent. A query gives the
 * file's display name and size, as receivers ask before reading.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

class SharedFileProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.raldevex.contactctrl.files"
        const val FOLDER = "shared"

        fun uriOf(context: Context, file: File): Uri =
            Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(FOLDER).appendPath(file.name).build()
    }

    override fun onCreate(): Boolean = true

    /** The file a URI names; only files right in the folder, so a name holding "../" leaves nothing open. */
    private fun fileOf(uri: Uri): File {
        val folder = File(context!!.cacheDir, FOLDER)
        val file = File(folder, uri.lastPathSegment ?: "")
        if (uri.pathSegments.size != 2 || uri.pathSegments[0] != FOLDER || file.parentFile != folder || !file.isFile) {
            throw FileNotFoundException(uri.toString())
        }
        return file
    }

    override fun getType(uri: Uri): String = ContactSharing.VCARD_TYPE

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val file = fileOf(uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns, 1).apply {
            addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else if (it == OpenableColumns.DISPLAY_NAME) file.name else null })
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
}
