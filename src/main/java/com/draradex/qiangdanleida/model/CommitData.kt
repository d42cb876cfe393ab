/*
 * A comment stored by Room. A null id lets Room assign the key, and discussId ties the comment to
 * a post's id.
 */
package com.draradex.qiangdanleida.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CommitData(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val avatar: String,
    val name: String,
    val date: String,
    val content: String,
    val discussId: Int
)
