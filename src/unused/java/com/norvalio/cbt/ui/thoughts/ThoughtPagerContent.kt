/*
 * Renders one page of a two-part thought-record pager from state holders the caller owns. Text
 * edits are written straight back into those shared MutableState objects, so the caller sees them
 * without extra callbacks. Distortion choices are only read here; changes go out through onToggle.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.data.CognitiveDistortion

/**
 * ページャーの内容をレンダリングするヘルパークラス。
 */
@OptIn(ExperimentalFoundationApi::class)
private class ThoughtPagerContent(
    private val situation: MutableState<TextFieldValue>,
    private val automaticThought: MutableState<TextFieldValue>,
    private val selectedDistortions: MutableState<Set<com.norvalio.cbt.data.CognitiveDistortion>>,
    private val rationalResponse: MutableState<TextFieldValue>,
    private val onToggle: (com.norvalio.cbt.data.CognitiveDistortion, Boolean) -> Unit,
) {

    /**
     * Being a PagerScope extension, this can only be called from inside a pager's page content.
     */
    @Composable
    fun PagerScope.Page(page: Int) {
        // Scroll comes before padding, so the 16 dp inset scrolls with the content instead of
        // staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only index 0 shows the situation form; every other index, including negative ones or
            // those past 1, shows the distortion and response form.
            when (page) {
                // Each setter lambda is remembered without keys, so children get the same instance
                // on every recomposition; this is sound because the state fields are vals and
                // never change.
                0 -> ThoughtColumn(
                    situation = situation.value,
                    onSituationChange = remember { { it: TextFieldValue -> situation.value = it } },
                    automaticThought = automaticThought.value,
                    onThoughtChange = remember { { it: TextFieldValue -> automaticThought.value = it } },
                )

                else -> {
                    DistortionsColumn(
                        selectedDistortions = selectedDistortions.value,
                        onToggle = onToggle,
                    )
                    // Keeps 20 dp between the checklist and the response editor.
                    Spacer(modifier = Modifier.height(20.dp))
                    RationalResponseColumn(
                        text = rationalResponse.value,
                        onTextChange = remember { { it: TextFieldValue -> rationalResponse.value = it } },
                    )
                }
            }
        }
    }
}
