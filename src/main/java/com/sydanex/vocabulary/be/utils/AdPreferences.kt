package com.sydanex.vocabulary.be.utils

import android.content.Context
import android.preference.PreferenceManager

object AdPreferences {

    /** True once the remove-ads item is owned (MainActivity.markAdsRemoved writes the flag). */
    fun isAdsRemoved(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_purchase", false)
}
