/*
 * Uses a record's id as its list key.
 */
package com.norvalio.cbt.ui.thoughts

import com.norvalio.cbt.data.ThoughtRecord

internal object RecordKeySelector : (ThoughtRecord) -> Any {
    override fun invoke(record: ThoughtRecord): Any = record.id
}
