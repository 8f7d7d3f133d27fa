/*
 * Lists words with their vocabulary and meaning in a RecyclerView and passes a tapped row's Word
 * to showWordDialog. updateWords replaces the whole list and redraws every row; the adapter itself
 * does no filtering.
 */
package com.sydanex.vocabulary.be.ui.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.database.entity.Word

/**
 * Rows of words with their meaning; a tap asks for the word's details.
 */
class WordSearchAdapter(private var words: List<Word>, private val callback: WordClickCallback) :
        RecyclerView.Adapter<WordSearchAdapter.ViewHolder>() {

    interface WordClickCallback {
        fun showWordDialog(word: Word)
    }

    /** Shows [words] in place of the rows shown so far. */
    fun updateWords(words: List<Word>) {
        // Kept by reference; an empty list leaves no rows.
        this.words = words
        notifyDataSetChanged()
    }

    override fun getItemCount() = words.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_word, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = words[position]
        holder.itemView.findViewById<TextView>(R.id.tvVocabulary).text = word.vocabulary
        holder.itemView.findViewById<TextView>(R.id.tvMeaning).text = word.meaning
        // The lambda captures the Word bound now, so a recycled row reports its current word.
        holder.itemView.setOnClickListener { callback.showWordDialog(word) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
