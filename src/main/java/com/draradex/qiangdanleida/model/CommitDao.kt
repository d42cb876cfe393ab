/*
 * Room queries for comments: insert stores one, and getCommitsByDiscussId returns the comments of
 * one post, or an empty list when it has none.
 */
package com.draradex.qiangdanleida.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CommitDao {
    @Query("SELECT * FROM CommitData WHERE discussId = :discussId")
    fun getCommitsByDiscussId(discussId: Int): List<CommitData>

    @Insert
    fun insert(commitData: CommitData)
}
