/*
 * Builds the NavDirections that leave the lesson screen. Each factory pairs an action id with a
 * Bundle of arguments. The keys are the ones ListWordFragmentArgs, RememberTestFragmentArgs,
 * ChoosePronounceFragmentArgs and ListenAndChooseFragmentArgs read back: "lessonNumber", "setId"
 * with "testStyle", "testId" and "topicId". toSearchWord carries no arguments.
 */
package com.sydanex.vocabulary.be.ui.lesson

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydanex.vocabulary.be.R

/**
 * The actions of lessonFragment in res/navigation/nav_main.xml, as the Safe Args plugin writes them.
 */
class LessonFragmentDirections private constructor() {

    /**
     * Holds an action id with a Bundle built in advance; the navigation library reads both when
     * navigate is given this object.
     */
    private class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId() = actionId
        override fun getArguments() = arguments
    }

    companion object {
        fun toSearchWord(): NavDirections = ActionOnlyNavDirections(R.id.toSearchWord)

        fun toListWordFragment(lessonNumber: Int): NavDirections =
                Action(R.id.toListWordFragment, Bundle().apply { putInt("lessonNumber", lessonNumber) })

        fun toTestFragment(setId: Int, testStyle: String): NavDirections =
                Action(R.id.toTestFragment, Bundle().apply { putInt("setId", setId); putString("testStyle", testStyle) })

        fun toTestOneFragment(testId: Int): NavDirections =
                Action(R.id.toTestOneFragment, Bundle().apply { putInt("testId", testId) })

        fun toTestTwoFragment(topicId: Int): NavDirections =
                Action(R.id.toTestTwoFragment, Bundle().apply { putInt("topicId", topicId) })
    }
}
