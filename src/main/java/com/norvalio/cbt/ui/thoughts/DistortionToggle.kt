package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.CognitiveDistortion

internal class DistortionToggle(
    private val selectedDistortions: MutableState<Set<CognitiveDistortion>>
) : (CognitiveDistortion, Boolean) -> Unit {
    // isSelected is the distortion's current state, so a selected one is removed and an unselected one added.
    override fun invoke(distortion: CognitiveDistortion, isSelected: Boolean) {
        val current = selectedDistortions.value
        // A new Set is built and assigned so state readers see the change; removing an absent
        // distortion changes nothing.
        selectedDistortions.value = if (isSelected) current - distortion else current + distortion
    }
}
