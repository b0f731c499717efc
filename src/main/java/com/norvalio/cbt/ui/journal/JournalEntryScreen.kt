/*
 * Shows one journal page for creating a new entry or editing an existing one, holding the title
 * and body as local Compose state. When an id is given, a launched effect fetches the entry from
 * the view model and fills that state, and the writing area stays empty until this load ends. The
 * top bar shows the page's creation date and offers share, delete and save actions built from the
 * current state. Save and delete hand the entry to the view model and then call onDone, so leaving
 * the screen is left to the caller.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvalio.cbt.R
import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.ui.components.keepCursorInView
import com.norvalio.cbt.ui.theme.NotebookColors
import com.norvalio.cbt.ui.theme.notebookFont
import com.norvalio.cbt.ui.theme.notebookMargin
import com.norvalio.cbt.util.shareText
import java.text.DateFormat
import java.util.Date

/**
 * Pass a null entryId for a new page and a non-null one to load and edit a stored entry.
 */
@Composable
fun JournalEntryScreen(
    entryId: Long?,
    viewModel: JournalViewModel,
    onDone: () -> Unit,
) {
    var existing by remember { mutableStateOf<JournalEntry?>(null) }
    // A new page counts as loaded at once, while an existing one waits for the effect below; if
    // getById returns null the page still opens empty with existing null, so saving creates a
    // fresh entry.
    var loaded by remember { mutableStateOf(entryId == null) }

    var title by remember { mutableStateOf("") }
    // The body is held as a TextFieldValue rather than a String so its selection and cursor
    // survive recomposition and can be passed to keepCursorInView.
    var bodyField by remember { mutableStateOf(TextFieldValue("")) }

    val text = bodyField.text
    // Either field with non-whitespace text is enough: a title of "  " with an empty body gives
    // false and disables Share and Done, while a title "x" with an empty body gives true.
    val canSave = text.isNotBlank() || title.isNotBlank()
    // The focus manager is read during composition so the title's IME action can move focus later.
    val focusManager = LocalFocusManager.current
    // Creation date for a new page, fixed across recompositions so the date header
    // and the shared text stay consistent.
    val newEntryCreatedAt = remember { System.currentTimeMillis() }
    val context = LocalContext.current
    // Collecting customTitle as state recomposes the screen when it changes, so the share fallback
    // topic stays current.
    val journalTopic = journalTitle(viewModel.customTitle.collectAsState().value)
    // stringResource is composable and can't be called inside the click lambda, so the share label
    // is resolved here and used both for the icon description and the share chooser.
    val shareTitle = stringResource(R.string.share_desc)

    // Keyed on entryId, so the load runs once per id rather than on every recomposition.
    LaunchedEffect(entryId) {
        if (entryId != null) {
            val loadedEntry = viewModel.getById(entryId)
            existing = loadedEntry
            if (loadedEntry != null) {
                title = loadedEntry.title
                // The loaded body replaces the field value with a fresh TextFieldValue, so the
                // cursor starts at its default position.
                bodyField = TextFieldValue(loadedEntry.body)
            }
            // Set after the fields are filled, so the text fields never appear with empty values
            // before the loaded text.
            loaded = true
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(DateFormat.getDateInstance(DateFormat.FULL)
                        .format(Date(existing?.createdAt ?: newEntryCreatedAt)))
                },
                navigationIcon = {
                    IconButton(onClick = onDone) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back",
                            tint = NotebookColors.ink)
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            val dateStr = DateFormat.getDateInstance(DateFormat.FULL)
                                .format(Date(existing?.createdAt ?: newEntryCreatedAt))
                            val cleanedTitle = JournalEntry.cleanTitle(title)
                            val topic = cleanedTitle.ifEmpty { journalTopic }
                            val shareBody = buildString {
                                // The shared text is the date line, the topic line, a blank line,
                                // then the body; trimEnd strips trailing whitespace, so with an
                                // empty body the text ends right after the topic.
                                append(dateStr)
                                append("\n")
                                // The topic is the cleaned page title, or the journal's topic when
                                // that cleaned title is empty.
                                append(topic)
                                append("\n\n")
                                append(text)
                            }.trimEnd()
                            shareText(context, shareBody, shareTitle)
                        },
                        enabled = canSave,
                    ) {
                        Icon(
                            Icons.Filled.Share,
                            contentDescription = shareTitle,
                            tint = NotebookColors.ink
                        )
                    }
                    if (existing != null) {
                        // Only shown once an existing entry was loaded, so there is always
                        // something to delete; onDone runs straight after handing the entry to the
                        // view model.
                        IconButton(onClick = {
                            existing?.let { viewModel.delete(it) }
                            onDone()
                        }) {
                            Icon(Icons.Default.Delete, contentDescription = "Delete",
                                tint = NotebookColors.ink)
                        }
                    }
                    IconButton(
                        onClick = {
                            if (canSave) {
                                val cleanedTitle = JournalEntry.cleanTitle(title)
                                // Copying the existing entry keeps its other fields and createdAt
                                // and replaces only body and title; a new entry gets
                                // newEntryCreatedAt, the same time shown in the header. The body
                                // is trimmed at both ends before saving.
                                val entryToSave = existing?.copy(body = text.trim(), title = cleanedTitle)
                                    ?: JournalEntry(
                                        createdAt = newEntryCreatedAt,
                                        body = text.trim(),
                                        title = cleanedTitle,
                                    )
                                // Saving then calling onDone means the screen is left as soon as
                                // the entry is handed over.
                                viewModel.save(entryToSave)
                                onDone()
                            }
                        },
                        enabled = canSave,
                    ) {
                        Icon(Icons.Default.Check, contentDescription = "Done",
                            tint = NotebookColors.ink)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = NotebookColors.paper,
                    titleContentColor = NotebookColors.ink,
                ),
            )
        },
    ) { padding ->
        if (!loaded) return@Scaffold

        // The whole page scrolls as one continuous writing area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(NotebookColors.paper)
                .padding(padding)
                .consumeWindowInsets(padding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .notebookMargin(32.dp)
                // Inset the heading and text into the writing area past the margin.
                .padding(start = 40.dp, end = 20.dp, top = 12.dp, bottom = 40.dp)
        ) {
            // The placeholder and the field share this style, so the faded hint sits exactly where
            // typed text will appear.
            val headingStyle = MaterialTheme.typography.titleMedium.copy(
                color = NotebookColors.ink,
                fontWeight = FontWeight.Bold,
                fontFamily = notebookFont,
            )
            // Single-line page heading with a faded placeholder while empty. The IME
            // "Next" action moves focus down to the body.
            Box(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            ) {
                // The check is isEmpty, not isBlank, so a single typed space hides the
                // placeholder.
                if (title.isEmpty()) {
                    Text(
                        text = stringResource(R.string.journal_page_title_placeholder),
                        style = headingStyle,
                        color = NotebookColors.inkFaded,
                        fontStyle = FontStyle.Italic,
                    )
                }
                // singleLine keeps the heading to one line, and the Next action moves focus down
                // to the body field below.
                BasicTextField(
                    value = title,
                    onValueChange = { title = it },
                    singleLine = true,
                    textStyle = headingStyle,
                    cursorBrush = SolidColor(NotebookColors.ink),
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                )
            }

            // Body text on the ruled lines.
            val bodyBaseStyle = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 17.sp, fontFamily = notebookFont,
            )
            Box(modifier = Modifier.fillMaxWidth()) {
                // The placeholder is drawn under the body field in the same Box and uses the same
                // 32.sp line height, so its first line lines up with the field's first line.
                if (text.isEmpty()) {
                    Text(
                        text = stringResource(R.string.journal_write_placeholder),
                        style = bodyBaseStyle.copy(lineHeight = 32.sp),
                        color = NotebookColors.inkFaded,
                    )
                }
                // The same style object is passed to both the field and keepCursorInView, so both
                // work from the same line height.
                val bodyStyle = bodyBaseStyle.copy(
                    color = NotebookColors.ink,
                    lineHeight = 32.sp,
                )
                // The scrolling belongs to the enclosing Column, not to this field, so the title
                // and body scroll together as one page.
                BasicTextField(
                    value = bodyField,
                    onValueChange = { bodyField = it },
                    textStyle = bodyStyle,
                    cursorBrush = SolidColor(NotebookColors.ink),
                    modifier = Modifier
                        .fillMaxWidth()
                        .keepCursorInView(bodyField, bodyStyle),
                )
            }
        }
    }
}
