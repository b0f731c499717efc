@file:Suppress("ObjectPropertyName", "ClassName")

package com.norvalio.cbt.ui.thoughts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

/** Icons of the record list's selection bar; lives apart from the list screen's own file. */
internal object `ComposableSingletons$ThoughtRecordListScreenKt` {
    /** Close icon: clears the selection. */
    val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.clear_selection))
    }

    /** Delete icon: asks to delete the selection. */
    val lambda_2: @Composable () -> Unit = { ThoughtRecordListScreenIcon2() }
}

@Composable
internal fun ThoughtRecordListScreenIcon2() {
    Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete))
}
