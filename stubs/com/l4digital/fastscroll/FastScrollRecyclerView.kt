// Stand-in for FastScroll's FastScrollRecyclerView (com.l4digital.fastscroll, not served): a plain
// RecyclerView without the scroll handle; c() scrolls back to the top.
package com.l4digital.fastscroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FastScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    fun c() {
        scrollToPosition(0)
    }
}
