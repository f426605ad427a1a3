/*
 * Writes every device contact as a vCard file into a user-chosen document tree, prunes older
 * backup files there, and keeps a periodic JobScheduler job in line with the stored settings.
 * backupContacts and scheduleBackupJob both read the settings store. writeBackup gathers contact
 * lookup keys, creates a timestamped document and hands the keys to ContactExporter. Only after a
 * successful export does it list and trim older backups.
 */
package unnamed

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.Contacts
import android.provider.DocumentsContract
import com.raldevex.contactctrl.background.BackupJob
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object ContactBackup {
    /**
     * Matches the names writeBackup generates, plus an optional " (n)" suffix before .vcf, so
     * renamed duplicates are also picked up; other files in the folder are skipped.
     */
    private val backupNamePattern = "^contactctrl-backup-\\d{4}-\\d{2}-\\d{2}-\\d{4}( \\(\\d+\\))?\\.vcf$".toRegex()

    /**
     * Returns false without writing when no location is set or READ_CONTACTS is missing, and any
     * exception from writeBackup also becomes false; the outcome is always stored as the
     * successful flag.
     */
    suspend fun backupContacts(context: Context): Boolean {
        val appContainer = AppRuntime.container(context)
        val settings = appContainer.settingsStore.read()
        val backupResult =
            (settings.backupFolder.isNotEmpty()) && context.hasPermission(Manifest.permission.READ_CONTACTS) &&
                    runCatching { this.writeBackup(context, Uri.parse(settings.backupFolder), settings.backupKeep) }.getOrDefault(false)
        appContainer.settingsStore.update { it.copy(lastBackupOk = backupResult) }
        return backupResult
    }

    suspend fun scheduleBackupJob(context: Context) {
        val settings = AppRuntime.container(context).settingsStore.read()
        val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
        // A disabled setting or an empty location cancels the job, using the same id as the lookup
        // and schedule calls below.
        if (!settings.backupEnabled || settings.backupFolder.isEmpty()) {
            scheduler.cancel(4101)
            return
        }
        // The interval is stored in days
        val intervalMillis = settings.backupEvery.days * 1440 * 60000L
        // For example, 7 days gives 7 * 1440 * 60000 = 604800000 ms; a pending job with exactly
        // that interval is left alone rather than rescheduled.
        val currentJob = scheduler.getPendingJob(4101)
        if (currentJob != null && currentJob.intervalMillis == intervalMillis) {
            return
        }
        // Exceptions thrown by schedule are swallowed, so this function returns normally either
        // way.
        runCatching {
            scheduler.schedule(
                JobInfo.Builder(4101, ComponentName(context, BackupJob::class.java))
                    .setPeriodic(intervalMillis)
                    .setRequiresBatteryNotLow(true)
                    .setPersisted(true)
                    .build()
            )
        }
    }

    @Throws(IOException::class)
    suspend fun writeBackup(context: Context, treeUri: Uri, count: Int): Boolean {
        val contentResolver = context.contentResolver
        val lookupKeys = buildList {
            contentResolver.query(
                Contacts.CONTENT_URI,
                arrayOf(Contacts.LOOKUP_KEY),
                null,
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { add(it) }
                }
            }
        }
        val date = LocalDateTime.now()
        // The name carries the time only to the minute, so two runs in the same minute request the
        // same name; a null result returns false before anything is exported.
        val backupDocument = DocumentsContract.createDocument(
            contentResolver,
            DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)),
            "text/x-vcard",
            "contactctrl-backup-${date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HHmm"))}.vcf"
        ) ?: return false
        // -1 marks a failure, either because no stream was opened or because exporting threw.
        val contactCount = runCatching {
            contentResolver.openOutputStream(backupDocument, "wt")?.use {
                ContactExporter.export(context, lookupKeys, it)
            } ?: -1
        }.getOrDefault(-1)
        // Zero exported contacts counts as success only when there were no keys; otherwise the new
        // file is deleted and no old backups are pruned.
        if (contactCount < 0 || (contactCount == 0 && lookupKeys.isNotEmpty())) {
            runCatching { DocumentsContract.deleteDocument(contentResolver, backupDocument) }
            return false
        }

        contentResolver.query(
            DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)),
            arrayOf(
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME
            ),
            null,
            null,
            null
        )?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val documentId = cursor.getString(0) ?: continue
                    val documentName = cursor.getString(1).takeIf { it != null && it.matches(backupNamePattern) } ?: continue
                    add(documentId to documentName)
                }
            }
        }.orEmpty().sortedWith(NameComparator).also {
            // Delete every backup except the last `count` ones
            for ((id, _) in it.dropLast(count.takeIf { x -> x >= 0 }
                ?: throw IllegalArgumentException("Requested element count $count is less than zero."))) {
                // With count 3 and five matching files, the first two in NameComparator order
                // reach this loop; a negative count throws IllegalArgumentException after the new
                // backup is already written. Each delete is wrapped so that one failure does not
                // stop the rest.
                runCatching {
                    DocumentsContract.deleteDocument(
                        contentResolver,
                        DocumentsContract.buildDocumentUriUsingTree(treeUri, id)
                    )
                }
            }
        }
        return true
    }
}
