package com.norvalio.cbt.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One thought record. A belief rating is 0-100 (%); -1 means unrated. Distortions are stored by
 * their [CognitiveDistortion.storageKey].
 */
@Entity(tableName = "thought_records")
data class ThoughtRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val createdAt: Long,
    val situation: String = "",
    val automaticThought: String = "",
    val beliefBefore: Int = -1,
    val distortionKeys: List<String> = emptyList(),
    val rationalResponse: String = "",
    val beliefAfter: Int = -1,
)
