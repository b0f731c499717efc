package com.norvalio.cbt.ui.thoughts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

/** Icons of the record list's selection bar. */
internal object SelectionBarIcons {
    /** Close icon: clears the selection. */
    val clearSelection: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.clear_selection))
    }

    /** Delete icon: asks to delete the selection. */
    val deleteSelection: @Composable () -> Unit = { DeleteSelectionIcon() }
}

@Composable
internal fun DeleteSelectionIcon() {
    Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete))
}
