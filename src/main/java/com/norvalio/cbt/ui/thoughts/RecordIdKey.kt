package com.norvalio.cbt.ui.thoughts

import com.norvalio.cbt.data.ThoughtRecord

/**
 * Keys each ThoughtRecord by its id, so item identity follows the id.
 */
internal object RecordIdKey : (ThoughtRecord) -> Any
{
    override fun invoke(record: ThoughtRecord): Any = record.id
}
