/*
 * Adds export and import of all the app's data to the settings page. Export asks the system
 * document picker for a new file, serialises both repositories' lists with DataTransfer and writes
 * the text on the IO dispatcher. Import first shows a confirmation dialog and then opens a file
 * picker. It reads and parses the file on IO and, only if that succeeds, saves the records and
 * then the entries. A failed read or parse sets a flag that shows an error line until the next
 * import attempt.
 */
package com.norvalio.cbt.ui.about

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R
import com.norvalio.cbt.data.DataTransfer
import com.norvalio.cbt.data.JournalEntryRepository
import com.norvalio.cbt.data.ThoughtRecordRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Export writes every record and page to a file the user picks; import, after a confirmation,
 * stores those of a picked file (the same ids are replaced). A file that can't be read stores
 * nothing.
 */
@Composable
fun DataTransferSection(thoughtRecords: ThoughtRecordRepository, journalEntries: JournalEntryRepository) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both flags use plain remember, so the dialog and the error line are reset when the activity
    // is recreated.
    val confirmImport = remember { mutableStateOf(false) }
    val importFailed = remember { mutableStateOf(false) }
    // CreateDocument gives a null Uri when the user cancels, and then nothing is written.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) scope.launch {
            val json = DataTransfer.toJson(thoughtRecords.getAllOnce(), journalEntries.getAllOnce())
            // Only the file write is moved to the IO dispatcher. The lists are gathered before it
            // on the composition's scope.
            withContext(Dispatchers.IO) { write(context, uri, json) }
        }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            // runCatching covers both the stream read and the parse. A missing stream, malformed
            // JSON or a missing field all become a failure, so nothing gets stored.
            val data = withContext(Dispatchers.IO) { runCatching { DataTransfer.fromJson(read(context, uri)) } }
            // A successful import clears an error left by an earlier one.
            importFailed.value = data.isFailure
            // Records are saved before entries. The repositories' saveAll calls run outside
            // runCatching.
            data.onSuccess { (records, entries) ->
                thoughtRecords.saveAll(records)
                journalEntries.saveAll(entries)
            }
        }
    }

    Column {
        // The name is only the picker's suggestion, and the user may change it.
        Button(onClick = { exportLauncher.launch("cbt-notebook.json") }, content = ExportButtonLabel)
        // These parts are RowScope lambdas, so they sit in Rows or button content slots rather
        // than directly in the Column.
        Row(content = ExportDescription)
        Row(content = SectionGap)
        ImportHeading()
        ImportDescription()
        // The button opens the confirmation, not the picker, because an import can overwrite
        // stored rows with the same ids.
        Button(onClick = { confirmImport.value = true }, content = ImportButtonLabel)
        if (importFailed.value) {
            Text(stringResource(R.string.data_import_failed), color = MaterialTheme.colorScheme.error)
        }
    }

    if (confirmImport.value) {
        AlertDialog(
            onDismissRequest = { confirmImport.value = false },
            text = { Text(stringResource(R.string.data_import_confirmation)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmImport.value = false
                    importLauncher.launch(arrayOf("application/json", "text/plain", "*/*"))
                }, content = ImportButtonLabel)
            },
            dismissButton = {
                TextButton(onClick = { confirmImport.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}

private fun write(context: Context, uri: Uri, text: String) {
    // Mode "wt" truncates the file first, so exporting over a longer earlier file leaves none of
    // its old tail.
    context.contentResolver.openOutputStream(uri, "wt")!!.bufferedWriter().use { it.write(text) }
}

/**
 * Kotlin's bufferedReader defaults to UTF-8. The whole file is read into one string before it is
 * parsed.
 */
private fun read(context: Context, uri: Uri): String =
    context.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readText() }
