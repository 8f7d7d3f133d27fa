package com.sydanex.vocabulary.be.ui.listword

import android.os.Bundle

/** The arguments of listWordFragment (res/navigation/nav_main.xml), as Safe Args writes them. */
class ListWordFragmentArgs(val lessonNumber: Int) {
    companion object {
        fun fromBundle(bundle: Bundle) = ListWordFragmentArgs(bundle.getInt("lessonNumber"))
    }
}
