package com.sydanex.vocabulary.be.utils.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * Reads words aloud with the system text-to-speech engine; a word asked for before the engine is
 * ready is spoken once it is.
 */
object Speaker {

    private var textToSpeech: TextToSpeech? = null
    private var appContext: Context? = null
    private var ready = false
    private var pending: String? = null

    fun speak(context: Context, text: String) {
        val app = context.applicationContext
        if (textToSpeech == null || appContext !== app) {
            textToSpeech?.shutdown()
            appContext = app
            ready = false
            textToSpeech = TextToSpeech(app) { status ->
                ready = status == TextToSpeech.SUCCESS
                if (ready) {
                    textToSpeech?.language = Locale.US
                    pending?.let { say(it) }
                }
                pending = null
            }
        }
        if (ready) say(text) else pending = text
    }

    private fun say(text: String) {
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }
}
