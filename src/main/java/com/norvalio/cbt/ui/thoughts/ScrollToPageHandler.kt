/*
 * Animates the pager to a requested page; each call launches its own coroutine in the given scope,
 * so invoke returns immediately.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageHandler(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }
}
