package com.sydanex.vocabulary.be.ui.test.choosePronounce

import android.os.Bundle

/** The arguments of choosePronounceFragment (res/navigation/nav_main.xml), as Safe Args writes them. */
class ChoosePronounceFragmentArgs(val testId: Int) {
    companion object {
        fun fromBundle(bundle: Bundle) = ChoosePronounceFragmentArgs(bundle.getInt("testId"))
    }
}
