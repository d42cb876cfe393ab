/*
 * Room queries for posts: all of them, those of one phone, or a new insert, which aborts on a
 * clashing id.
 */
package com.draradex.qiangdanleida.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DiscussDao {
    @Query("SELECT * FROM DiscussData")
    fun getAllPosts(): List<DiscussData>

    @Query("SELECT * FROM DiscussData WHERE phone = :phone")
    fun getPostsByPhone(phone: String): List<DiscussData>

    @Insert
    fun insert(discussData: DiscussData)
}
