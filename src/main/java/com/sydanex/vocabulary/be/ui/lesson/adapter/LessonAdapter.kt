/*
 * Shows lessons in a RecyclerView, one row each, and passes the tapped lesson and LessonStyle to
 * LessonClickCallback. setLessons swaps the whole list and redraws every row. Each bind fills the
 * row's five buttons by walking LessonStyle in declared order, so the enum, the button list, the
 * label array and the score list must stay index-aligned.
 */
package com.sydanex.vocabulary.be.ui.lesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.database.entity.Lesson
import com.sydanex.vocabulary.be.data.model.LessonStyle

/**
 * One row per lesson: its name, then one button per [LessonStyle], the tests showing their best
 * score.
 */
class LessonAdapter(private val callback: LessonClickCallback) : RecyclerView.Adapter<LessonAdapter.ViewHolder>() {

    interface LessonClickCallback {
        fun onLessonClick(lesson: Lesson, style: LessonStyle)
    }

    private var lessons: List<Lesson> = emptyList()

    /**
     * The list is kept as given; notifyDataSetChanged rebinds all rows with no per-item
     * animations.
     */
    fun setLessons(lessons: List<Lesson>) {
        this.lessons = lessons
        notifyDataSetChanged()
    }

    override fun getItemCount() = lessons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lesson, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(lessons[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /** The buttons in the order of [LessonStyle]. */
        private val buttons = listOf(R.id.btnViewLesson, R.id.btnVocabularyTest, R.id.btnMeaningTest,
                R.id.btnChoosePronounce, R.id.btnListenChoose).map { view.findViewById<TextView>(it) }

        fun bind(lesson: Lesson) {
            val resources = itemView.resources
            itemView.findViewById<TextView>(R.id.tvLessonName).text = resources.getString(R.string.lesson_name, lesson.id)
            val labels = resources.getStringArray(R.array.lesson_styles)
            // VIEW_LESSON has no score, so its slot is 0, and the four stored scores follow in
            // button order. For example, a lesson with vocabularyScore 7 shows labels[1] formatted
            // with 7 on btnVocabularyTest.
            val scores = listOf(0, lesson.vocabularyScore, lesson.meaningScore, lesson.score, lesson.bestScore)
            LessonStyle.values().forEachIndexed { i, style ->
                buttons[i].text = String.format(labels[i], scores[i])
                // The listener is set again on every bind, so a recycled row reports the lesson it
                // shows now, not an earlier one.
                buttons[i].setOnClickListener { callback.onLessonClick(lesson, style) }
            }
        }
    }
}
