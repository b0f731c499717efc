/*
 * Adapts a per-record key function to the index-based form, reading items[index] before applying
 * key.
 */
package com.norvalio.cbt.ui.thoughts

import com.norvalio.cbt.data.ThoughtRecord

class ItemKeyFunction(
    private val key: (ThoughtRecord) -> Any,
    private val items: List<ThoughtRecord>
) : (Int) -> Any
{
    override fun invoke(index: Int): Any = key(items[index])
}
