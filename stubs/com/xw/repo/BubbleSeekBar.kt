// Stand-in for BubbleSeekBar (com.xw.repo, not served): a SeekBar over min..max in whole steps,
// without the bubble. The listener c.a(progress) hears every change, as the library's does.
package com.xw.repo

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class BubbleSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {

    interface c {
        fun a(progress: Float)
    }

    private var min = 0f
    private var listener: c? = null

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener?.a(progress + min)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setOnProgressChangedListener(listener: c?) {
        this.listener = listener
    }

    fun setProgress(progress: Float) {
        setProgress((progress - min).toInt())
    }

    fun getConfigBuilder() = ConfigBuilder()

    inner class ConfigBuilder {
        private var newMin = 0f
        private var newMax = 100f

        /** Starts the bar at 1. */
        fun b() = apply { newMin = 1f }

        fun a(max: Float) = apply { newMax = max }

        /** Section marks: each step is one section here. */
        fun c() = this

        /** The number of sections: steps are whole numbers here. */
        fun a(sections: Int) = this

        /** Applies the settings to the bar. */
        fun a() {
            min = newMin
            max = (newMax - newMin).toInt()
        }
    }
}
