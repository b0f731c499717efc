/*
 * Turns a list index into a key by applying the given key function to the record at that index.
 */
package com.norvalio.cbt.ui.thoughts

import com.norvalio.cbt.data.ThoughtRecord

internal class RecordItemKey(
    private val key: (ThoughtRecord) -> Any,
    private val items: List<ThoughtRecord>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
