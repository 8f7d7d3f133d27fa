package com.sydanex.vocabulary.be.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A screen with a layout, an optional menu, views set up once the view is made and work that is
 * disposed with the view.
 */
abstract class BaseFragment : Fragment() {

    interface OnViewClickListener {
        fun onClick(v: View)
    }

    private val disposables = CompositeDisposable()

    abstract fun getLayoutResId(): Int

    /** The options menu of the screen; 0 = none. */
    open fun getMenuResId(): Int = 0

    /** Fills the views; runs when the view is made. */
    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(getMenuResId() != 0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuResId(), menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /** Starts the screen again: a new one with the same arguments takes this one's place. */
    fun loadData() {
        val navController = NavHostFragment.findNavController(this)
        val id = navController.currentDestination!!.id
        navController.navigate(id, arguments, NavOptions.Builder().setPopUpTo(id, true).build())
    }

    open fun onRetry() {
        loadData()
    }

    fun setOnClickListeners(views: List<View>, listener: OnViewClickListener?) {
        views.forEach { view -> view.setOnClickListener(listener?.let { View.OnClickListener { v -> it.onClick(v) } }) }
    }

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun setTitle(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun navigateBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Stores what the screen reached; called when the screen stops. */
    open fun saveProgress() {
    }

    open fun onBack() {
        navigateBack()
    }

    override fun onStop() {
        saveProgress()
        super.onStop()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
