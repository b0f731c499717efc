/*
 * Provides the lists' single-line search field and a helper that styles the query's matches in a
 * text. The field is fully controlled: it shows query and sends every edit, including the clear
 * button's empty string, to onQueryChange.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.util.SearchQuery

/** The lists' search field; the clear icon shows while there is text and empties the field. */
@Composable
fun SearchField(query: String, onQueryChange: (String) -> Unit) {
    // The field keeps no text of its own, so the caller's state decides what it shows.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = SearchPlaceholder,
        leadingIcon = { SearchIconLambda() },
        trailingIcon = if (query.isEmpty()) null else {
            { IconButton(onClick = { onQueryChange("") }) { SearchClearIconLambda() } }
        },
        singleLine = true,
    )
}

/** [text] with the matches of [query] in bold, on the theme's highlight colour. */
@Composable
fun highlighted(text: String, query: SearchQuery?): AnnotatedString {
    // The style is built inside composition because it reads the theme's tertiaryContainer colour.
    val style = SpanStyle(
        fontWeight = FontWeight.Bold,
        background = MaterialTheme.colorScheme.tertiaryContainer,
    )
    return buildAnnotatedString {
        append(text)
        // matchRanges yields inclusive ranges while addStyle takes an exclusive end, hence last +
        // 1. For example, a match at 2..4 is styled over 2 up to 5. A null query leaves the text
        // plain.
        query?.matchRanges(text)?.forEach { addStyle(style, it.first, it.last + 1) }
    }
}
