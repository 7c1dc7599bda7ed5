/*
 * Holds the update settings read from the JSON key android; the value is null by default.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class AppUpdateWrapper(@SerializedName("android") val configuration : AppUpdateItem? = null)
