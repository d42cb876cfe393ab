/*
 * Looks up an account by phone and returns null when none exists. insert replaces any row with the
 * same phone, which is how a password gets changed.
 */
package com.draradex.qiangdanleida.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserDao {
    @Query("SELECT * FROM User WHERE phone = :phone")
    fun getUserByPhone(phone: String): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)
}
