/*
 * Holds the LiveData of all lessons, taken from the DatabaseProvider once when the ViewModel is
 * built, so it outlives configuration changes along with the ViewModel.
 */
package com.sydanex.vocabulary.be.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sydanex.vocabulary.be.data.database.entity.Lesson
import com.sydanex.vocabulary.be.data.database.provider.DatabaseProvider

class LessonViewModel(provider: DatabaseProvider) : ViewModel() {

    val lessons: LiveData<List<Lesson>> = provider.getLessons()
}
