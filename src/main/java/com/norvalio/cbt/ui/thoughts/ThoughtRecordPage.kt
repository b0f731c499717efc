/*
 * Draws one pager page of the thought-record form from shared state. The caller owns the four
 * MutableState holders and the distortion toggle and passes them in once; invoke is then called
 * for each page with the pager's scope and index. Text fields get setter objects that write
 * straight back into those holders, so the entered text lives there rather than in the page's own
 * composition.
 */
package com.norvalio.cbt.ui.thoughts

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
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.data.CognitiveDistortion

internal class ThoughtRecordPage(
    private val onToggle: (CognitiveDistortion, Boolean) -> Unit,
    private val situation: MutableState<String>,
    private val automaticThought: MutableState<String>,
    private val selectedDistortions: MutableState<Set<CognitiveDistortion>>,
    private val rationalResponse: MutableState<String>,
) {

    // Page 0 holds situation and automatic thought; any other page holds distortions and the rational response.
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Scroll comes before padding in the chain, so the 16 dp inset is part of the scrolled
        // content rather than a fixed frame around it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            with(pagerScope) {
                if (page == 0) {
                    // Reading .value here makes the page recompose when the text changes; remember
                    // keeps one setter per composed page instead of a new object on every
                    // recomposition.
                    ThoughtColumn(
                        situation = situation.value,
                        setSituation = remember { SituationSetter(situation) },
                        automaticThought = automaticThought.value,
                        setAutomaticThought = remember { AutomaticThoughtSetter(automaticThought) },
                    )
                } else {
                    // Toggling goes unchanged to the caller's callback, which decides how the
                    // selected set changes.
                    DistortionsColumn(
                        selectedDistortions = selectedDistortions.value,
                        onToggle = onToggle,
                    )
                    Spacer(Modifier.height(20.dp))
                    RationalResponseColumn(
                        rationalResponse = rationalResponse.value,
                        setRationalResponse = remember { RationalResponseSetter(rationalResponse) },
                    )
                }
            }
        }
    }
}
