/*
 * Lazy-list item content that draws a GroupHeader showing the label captured when the item was
 * built.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RecordGroupHeaderItem(
    private val label: String
) : @Composable (LazyItemScope) -> Unit
{
    @Composable
    override fun invoke(itemScope: LazyItemScope)
    {
        // The header shows only the label, so identical labels produce identical headers.
        GroupHeader(label = label)
    }
}
