package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

// Copies the pager's current page into the remembered page index.
internal suspend fun updateCurrentPage(
    pagerState: PagerState,
    currentPage: MutableState<Int>,
) {
    // Keeps currentPage in step with the pager. The copy itself never suspends.
    currentPage.value = pagerState.currentPage
}
