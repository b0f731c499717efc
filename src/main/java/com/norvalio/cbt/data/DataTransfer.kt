/*
 * Turns both tables into one indented JSON object with a thoughtRecords array and a journalEntries
 * array, and parses such a text back into entity lists. Every field, including id, is written and
 * read. The import can therefore restore rows under their old ids and keep the journal's sortIndex
 * order.
 */
package com.norvalio.cbt.data

import org.json.JSONArray
import org.json.JSONObject

/** The export file: every thought record and journal page, all fields kept, as JSON. */
object DataTransfer {
    /**
     * The keys written here must match the ones fromJson reads. toString(2) indents each level by
     * two spaces.
     */
    fun toJson(records: List<ThoughtRecord>, entries: List<JournalEntry>): String = JSONObject()
        .put("thoughtRecords", JSONArray(records.map { record ->
            JSONObject()
                .put("id", record.id)
                .put("createdAt", record.createdAt)
                .put("situation", record.situation)
                .put("automaticThought", record.automaticThought)
                .put("beliefBefore", record.beliefBefore)
                .put("distortionKeys", JSONArray(record.distortionKeys))
                .put("rationalResponse", record.rationalResponse)
                .put("beliefAfter", record.beliefAfter)
        }))
        .put("journalEntries", JSONArray(entries.map { entry ->
            JSONObject()
                .put("id", entry.id)
                .put("createdAt", entry.createdAt)
                .put("body", entry.body)
                .put("title", entry.title)
                .put("pinned", entry.pinned)
                .put("sortIndex", entry.sortIndex)
        }))
        .toString(2)

    /** Reads a file written by [toJson]; throws [org.json.JSONException] on anything else. */
    fun fromJson(json: String): Pair<List<ThoughtRecord>, List<JournalEntry>> {
        // The JSONObject constructor throws on malformed text. Every get call below throws on a
        // missing key or a wrong type. One bad item therefore fails the whole call, and no partial
        // lists are returned.
        val root = JSONObject(json)
        val records = root.getJSONArray("thoughtRecords").objects().map { o ->
            val keys = o.getJSONArray("distortionKeys")
            ThoughtRecord(
                id = o.getLong("id"),
                createdAt = o.getLong("createdAt"),
                situation = o.getString("situation"),
                automaticThought = o.getString("automaticThought"),
                beliefBefore = o.getInt("beliefBefore"),
                distortionKeys = List(keys.length()) { keys.getString(it) },
                rationalResponse = o.getString("rationalResponse"),
                beliefAfter = o.getInt("beliefAfter"),
            )
        }
        val entries = root.getJSONArray("journalEntries").objects().map { o ->
            JournalEntry(
                id = o.getLong("id"),
                createdAt = o.getLong("createdAt"),
                body = o.getString("body"),
                title = o.getString("title"),
                pinned = o.getBoolean("pinned"),
                sortIndex = o.getLong("sortIndex"),
            )
        }
        return records to entries
    }

    /**
     * getJSONObject throws if an element is not an object, so a malformed array fails the import
     * as well.
     */
    private fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }
}
