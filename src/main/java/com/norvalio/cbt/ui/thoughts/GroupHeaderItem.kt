/*
 * Holds a fixed label and draws it as a GroupHeader inside a lazy list item.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GroupHeaderItem(
    private val label: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() = GroupHeader(label)
}
