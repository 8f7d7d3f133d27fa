/*
 * Shows a dialog listing Answer entries: the question, the given answer and the correct one.
 * newInstance puts the answers and a finish flag in the arguments and keeps the listener in a
 * plain field. Both buttons dismiss the dialog first and then call that listener.
 */
package com.sydanex.vocabulary.be.ui.result

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.model.Answer

/**
 * Lists the answers given so far: question, your answer and the correct one. A finished test's
 * dialog can only be left through retry or back.
 */
class ResultTestFragment : DialogFragment() {

    interface ResultListener {
        fun onRetry()
        fun onBack()
    }

    /**
     * Lives only in memory, not in the arguments. After the fragment is recreated from saved state
     * it is null, and the buttons then only dismiss.
     */
    private var listener: ResultListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST")
        val answers = requireArguments().getSerializable(ARG_ANSWERS) as List<Answer>
        val view = View.inflate(requireContext(), R.layout.dialog_result_test, null)
        view.findViewById<RecyclerView>(R.id.rcvResult).adapter = AnswerAdapter(answers)
        view.findViewById<View>(R.id.btnRetry).setOnClickListener { dismiss(); listener?.onRetry() }
        view.findViewById<View>(R.id.btnBack).setOnClickListener { dismiss(); listener?.onBack() }
        // With isFinish true, neither a back press nor a tap outside closes the dialog, so only
        // Retry and Back can leave it.
        isCancelable = !requireArguments().getBoolean(ARG_FINISH)
        return AlertDialog.Builder(requireContext()).setTitle(R.string.txt_result).setView(view).create()
    }

    private class AnswerAdapter(val answers: List<Answer>) : RecyclerView.Adapter<AnswerAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvQuestion: TextView = view.findViewById(R.id.tvQuestion)
            val tvYourAnswer: TextView = view.findViewById(R.id.tvYourAnswer)
            val tvCorrectAnswer: TextView = view.findViewById(R.id.tvCorrectAnswer)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false))

        override fun getItemCount() = answers.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val answer = answers[position]
            val context = holder.itemView.context
            holder.tvQuestion.text = answer.question
            holder.tvYourAnswer.text = context.getString(R.string.txt_your_answer, answer.yourAnswer)
            // Green only on exact string equality, so an answer that differs only in case or
            // spacing is shown in red.
            holder.tvYourAnswer.setTextColor(ContextCompat.getColor(context,
                    if (answer.yourAnswer == answer.correctAnswer) R.color.green300 else R.color.red300))
            holder.tvCorrectAnswer.text = context.getString(R.string.txt_correct_answer, answer.correctAnswer)
        }
    }

    companion object {
        private const val ARG_ANSWERS = "answers"
        private const val ARG_FINISH = "isFinish"

        fun newInstance(answers: List<Answer>, isFinish: Boolean, listener: ResultListener) =
                ResultTestFragment().apply {
                    arguments = Bundle().apply {
                        // Copied into an ArrayList because putSerializable needs a Serializable
                        // and the List interface is not one; the copy also fixes the contents as
                        // they are now.
                        putSerializable(ARG_ANSWERS, ArrayList(answers))
                        putBoolean(ARG_FINISH, isFinish)
                    }
                    this.listener = listener
                }
    }
}
