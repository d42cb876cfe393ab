/*
 * Holds the post table in discuss.db. getInstanceAllowMain builds it once on the application
 * context under a lock and then returns the cached instance, with Room's main-thread query check
 * turned off.
 */
package com.draradex.qiangdanleida.model

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [DiscussData::class], version = 1, exportSchema = false)
abstract class DiscussDatabase : RoomDatabase() {
    abstract val discussDao: DiscussDao

    companion object {
        private var instance: DiscussDatabase? = null

        @Synchronized
        fun getInstanceAllowMain(context: Context): DiscussDatabase = instance
            ?: Room.databaseBuilder(context.applicationContext, DiscussDatabase::class.java, "discuss.db")
                .allowMainThreadQueries().build().also { instance = it }
    }
}
