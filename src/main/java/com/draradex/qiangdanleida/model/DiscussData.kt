/*
 * A post stored by Room. It is Serializable so it can travel whole as the intent extra "data", and
 * a null id lets Room assign the key.
 */
package com.draradex.qiangdanleida.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
data class DiscussData(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val phone: String,
    val avatar: String,
    val name: String,
    val date: String,
    val content: String,
    val title: String = ""
) : Serializable
