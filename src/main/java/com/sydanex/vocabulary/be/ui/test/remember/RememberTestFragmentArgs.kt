package com.sydanex.vocabulary.be.ui.test.remember

import android.os.Bundle

/** The arguments of rememberTestFragment (res/navigation/nav_main.xml), as Safe Args writes them. */
class RememberTestFragmentArgs(val setId: Int, val testStyle: String) {
    companion object {
        fun fromBundle(bundle: Bundle) = RememberTestFragmentArgs(bundle.getInt("setId"), bundle.getString("testStyle")!!)
    }
}
