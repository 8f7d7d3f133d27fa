package com.sydanex.vocabulary.be.ui.test.listenChoose

import android.os.Bundle

/** The arguments of listenAndChooseFragment (res/navigation/nav_main.xml), as Safe Args writes them. */
class ListenAndChooseFragmentArgs(val topicId: Int) {
    companion object {
        fun fromBundle(bundle: Bundle) = ListenAndChooseFragmentArgs(bundle.getInt("topicId"))
    }
}
