/*
 * Turns a list index into a content type by applying the given function to the record at that
 * index.
 */
package com.norvalio.cbt.ui.thoughts

import com.norvalio.cbt.data.ThoughtRecord

internal class RecordContentType(
    private val contentType: (ThoughtRecord) -> Any?,
    private val items: List<ThoughtRecord>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
