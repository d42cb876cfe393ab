/*
 * Holds the comment table in commit.db behind one lazily built instance. The first
 * getInstanceAllowMain call builds it on the application context under a lock, and later calls
 * return the cached one. Main-thread queries are allowed, so callers need no background thread.
 */
package com.draradex.qiangdanleida.model

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CommitData::class], version = 1, exportSchema = false)
abstract class CommitDatabase : RoomDatabase() {
    abstract val commitDao: CommitDao

    companion object {
        private var instance: CommitDatabase? = null

        @Synchronized
        fun getInstanceAllowMain(context: Context): CommitDatabase = instance
            ?: Room.databaseBuilder(context.applicationContext, CommitDatabase::class.java, "commit.db")
                .allowMainThreadQueries().build().also { instance = it }
    }
}
