/*
 * Holds the account table in user.db. The first getInstanceAllowMain call builds it on the
 * application context and caches it, later calls share that instance, and queries may run on the
 * main thread.
 */
package com.draradex.qiangdanleida.model

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract val userDao: UserDao

    companion object {
        private var instance: UserDatabase? = null

        @Synchronized
        fun getInstanceAllowMain(context: Context): UserDatabase = instance
            ?: Room.databaseBuilder(context.applicationContext, UserDatabase::class.java, "user.db")
                .allowMainThreadQueries().build().also { instance = it }
    }
}
