/*
 * Creates a Compose state that holds an empty list of selected record IDs.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** 選択中レコード ID の状態を空リストで初期化する。 */
internal object SelectedRecordIdsInit : () -> MutableState<List<Long>> {
    /**
     * Each call yields a new state, not a shared one.
     */
    override fun invoke(): MutableState<List<Long>> = mutableStateOf(emptyList())
}
