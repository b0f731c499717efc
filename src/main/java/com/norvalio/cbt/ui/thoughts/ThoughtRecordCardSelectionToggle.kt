/*
 * Adapts a no-argument toggle to a checked-change callback and ignores the checked value.
 */
package com.norvalio.cbt.ui.thoughts

internal class ThoughtRecordCardSelectionToggle(
    private val onSelectionToggle: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = onSelectionToggle()
}
