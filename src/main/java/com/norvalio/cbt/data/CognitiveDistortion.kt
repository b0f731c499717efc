/*
 * Lists ten cognitive distortions, each pairing a fixed storage key with a string resource for its
 * label. The companion maps a stored key back to its distortion.
 */
package com.norvalio.cbt.data

import androidx.annotation.StringRes
import com.norvalio.cbt.R

/** Cognitive distortions; [storageKey] is what a record stores, so it never changes. */
enum class CognitiveDistortion(val storageKey: String, @StringRes val labelRes: Int) {
    /**
     * Records store storageKey and not the ordinal, so reordering or inserting constants does not
     * change what stored records mean.
     */
    ALL_OR_NOTHING("all_or_nothing", R.string.distortion_all_or_nothing),
    OVERGENERALIZATION("overgeneralization", R.string.distortion_overgeneralization),
    MENTAL_FILTER("mental_filter", R.string.distortion_mental_filter),
    DISQUALIFYING_POSITIVE("disqualifying_positive", R.string.distortion_disqualifying_positive),
    JUMPING_TO_CONCLUSIONS("jumping_to_conclusions", R.string.distortion_jumping_to_conclusions),
    MAGNIFICATION("magnification", R.string.distortion_magnification),
    EMOTIONAL_REASONING("emotional_reasoning", R.string.distortion_emotional_reasoning),
    SHOULD_STATEMENTS("should_statements", R.string.distortion_should_statements),
    LABELING("labeling", R.string.distortion_labeling),
    PERSONALIZATION("personalization", R.string.distortion_personalization);

    /**
     * fromStorageKey scans entries in declaration order with an exact, case-sensitive comparison.
     * "labeling" gives LABELING, while "Labeling" or a key no longer listed gives null.
     */
    companion object {
        /** The distortion stored under [key], or null for an unknown key. */
        fun fromStorageKey(key: String): CognitiveDistortion? = entries.firstOrNull { it.storageKey == key }
    }
}
