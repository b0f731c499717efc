/*
 * Adapts a per-record content-type function to the index-based form, looking each record up in
 * items by position.
 */
package com.norvalio.cbt.ui.thoughts

import com.norvalio.cbt.data.ThoughtRecord

class ItemContentTypeFunction(
    private val contentType: (ThoughtRecord) -> Any?,
    private val items: List<ThoughtRecord>
) : (Int) -> Any?
{
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException from the list lookup.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
