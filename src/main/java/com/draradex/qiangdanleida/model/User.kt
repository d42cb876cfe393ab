/*
 * A stored account keyed by phone, so there is one row per phone number.
 */
package com.draradex.qiangdanleida.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class User(@PrimaryKey val phone: String, val name: String, val password: String, val avatar: String = "")
