/*
 * Builds a LessonViewModel around the stored provider, whatever class is asked for. The cast is
 * unchecked, so asking for another ViewModel type fails only where the caller uses the result.
 */
package com.sydanex.vocabulary.be.data.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydanex.vocabulary.be.data.database.provider.DatabaseProvider

class LessonViewModelFactory(private val provider: DatabaseProvider) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LessonViewModel(provider) as T
}
