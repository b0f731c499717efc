/*
 * Turns the current thought record into labelled text sections and passes them, with the chooser
 * title, to shareText. All labels and format patterns arrive as resolved strings, so the action
 * reads no resources itself.
 */
package com.norvalio.cbt.ui.thoughts

import android.content.Context
import androidx.compose.runtime.State
import com.norvalio.cbt.data.CognitiveDistortion
import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.util.shareText
import java.util.Locale

// Builds a plain-text summary of the record and hands it to the share sheet.
internal class ShareRecordAction(
    private val recordState: State<ThoughtRecord?>,
    private val context: Context,
    private val shareChooserTitle: String,
    private val distortionLabelByEntry: Map<CognitiveDistortion, String>,
    private val situationLabel: String,
    private val automaticThoughtLabel: String,
    private val beliefBeforePattern: String,
    private val distortionsLabel: String,
    private val noneSelectedLabel: String,
    private val rationalResponseLabel: String,
    private val beliefAfterPattern: String,
) : () -> Unit {
    override fun invoke() {
        // The state is read when the action is invoked, and a null record means the click does
        // nothing.
        recordState.value?.run {
            // Unknown storage keys and distortions with no label are dropped, so this list can be
            // shorter than distortionKeys.
            val distortionLabels = distortionKeys
                .mapNotNull { key -> CognitiveDistortion.fromStorageKey(key) }
                .mapNotNull { distortion -> distortionLabelByEntry[distortion] }
            val body = buildList {
                // The situation line and its blank separator are added only when the situation has
                // non-blank text.
                if (this@run.situation.isNotBlank()) {
                    add("$situationLabel: ${this@run.situation}")
                    add("")
                }
                add(automaticThoughtLabel)
                add(this@run.automaticThought)
                // Negative values skip the line, so beliefBefore 70 adds the pattern formatted
                // with 70, while -1 adds nothing.
                if (this@run.beliefBefore >= 0) {
                    add(beliefBeforePattern.format(Locale.getDefault(), this@run.beliefBefore))
                }
                add("")
                add(distortionsLabel)
                // Two labels A and B become "A · B", and an empty list falls back to the
                // none-selected label.
                add(if (distortionLabels.isNotEmpty()) distortionLabels.joinToString(" · ") else noneSelectedLabel)
                add("")
                add(rationalResponseLabel)
                add(this@run.rationalResponse)
                if (this@run.beliefAfter >= 0) {
                    add(beliefAfterPattern.format(Locale.getDefault(), this@run.beliefAfter))
                }
            }.joinToString(separator = "\n")
            shareText(context, body, shareChooserTitle)
        }
    }
}
