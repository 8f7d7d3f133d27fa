/*
 * Pages through a fixed list of words, one WordPageFragment per position, with only the current
 * page resumed. getItem copies the word's three text fields into the fragment's arguments instead
 * of passing the Word. The fragment reads them back in onCreateView, so a page the FragmentManager
 * rebuilds from saved state still has its text.
 */
package com.sydanex.vocabulary.be.ui.listword.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.database.entity.Word

/**
 * One card per word: the word, its meaning and an example.
 */
class WordPagerAdapter(fm: FragmentManager, private val words: List<Word>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = words.size

    override fun getItem(position: Int): Fragment = WordPageFragment().apply {
        val word = words[position]
        arguments = Bundle().apply {
            putString(WordPageFragment.VOCABULARY, word.vocabulary)
            // meaning and example may be null. A null goes into the Bundle as null, and the
            // TextView then shows empty text.
            putString(WordPageFragment.MEANING, word.meaning)
            putString(WordPageFragment.EXAMPLE, word.example)
        }
    }

    /**
     * A nested class, not inner, with a no-argument constructor, so the FragmentManager can
     * recreate it after its state is restored.
     */
    class WordPageFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.item_word_page, container, false)
            val args = requireArguments()
            view.findViewById<TextView>(R.id.tvVocabulary).text = args.getString(VOCABULARY)
            view.findViewById<TextView>(R.id.tvMeaning).text = args.getString(MEANING)
            view.findViewById<TextView>(R.id.tvExample).text = args.getString(EXAMPLE)
            return view
        }

        companion object {
            const val VOCABULARY = "vocabulary"
            const val MEANING = "meaning"
            const val EXAMPLE = "example"
        }
    }
}
