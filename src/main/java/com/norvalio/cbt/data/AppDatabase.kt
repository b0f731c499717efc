/*
 * Declares the Room database of thought records and journal entries, with a converter that stores
 * a list of distortion keys as one text column. A synchronized getter keeps one instance per
 * application context, closing a held database that belongs to another.
 */
package com.norvalio.cbt.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters

@Database(entities = [ThoughtRecord::class, JournalEntry::class], version = 1, exportSchema = false)
@TypeConverters(AppDatabase.Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun thoughtRecordDao(): ThoughtRecordDao
    abstract fun journalEntryDao(): JournalEntryDao

    /** Distortion keys are stored as one comma-separated column. */
    class Converters {
        /**
         * The keys are joined with commas, for example ["labeling", "mental_filter"] becomes
         * "labeling,mental_filter". The storage keys contain no comma, so they split back
         * unchanged.
         */
        @TypeConverter
        fun fromKeys(keys: List<String>): String = keys.joinToString(",")

        /**
         * An empty list is stored as "". Splitting that gives [""], which the filter turns back
         * into an empty list.
         */
        @TypeConverter
        fun toKeys(joined: String): List<String> = joined.split(",").filter { it.isNotEmpty() }
    }

    companion object {
        private var instance: Pair<Context, AppDatabase>? = null

        /** One database per application, so a new application never sees another's instance. */
        @Synchronized
        fun get(context: Context): AppDatabase {
            val app = context.applicationContext
            // For the same application the held database is returned. For a different one it is
            // closed before a new one is built, and that new one replaces the held pair.
            instance?.let { (owner, db) -> if (owner === app) return db else db.close() }
            return Room.databaseBuilder(app, AppDatabase::class.java, "cbt.db").build()
                .also { instance = app to it }
        }
    }
}
