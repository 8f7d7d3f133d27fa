/*
 * Shows the lessons in a fast-scrolling list fed by a view model, and opens a different screen for
 * each lesson style the user taps. setupViews builds the adapter and the list, then gets the view
 * model and observes its lesson list for the life of the view, handing each new list to the
 * adapter. The adapter calls back into onLessonClick, which picks a navigation action by style.
 * The search menu action also navigates. Both find the nav controller through the lesson list
 * view, so they need the view to exist.
 */
package com.sydanex.vocabulary.be.ui.lesson

import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.model.LessonStyle
import com.sydanex.vocabulary.be.data.viewmodel.LessonViewModel
import com.sydanex.vocabulary.be.data.viewmodel.LessonViewModelFactory
import com.sydanex.vocabulary.be.data.database.entity.Lesson
import com.sydanex.vocabulary.be.data.database.provider.DatabaseProvider
import com.sydanex.vocabulary.be.ui.base.BaseFragment
import com.sydanex.vocabulary.be.ui.lesson.adapter.LessonAdapter
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import com.l4digital.fastscroll.FastScrollRecyclerView

class LessonFragment : BaseFragment(), LessonAdapter.LessonClickCallback {

  override fun setupViews() {
    //setup adapter
    val adapter = LessonAdapter(this@LessonFragment)
    //fast scroller
    val rcvLesson: FastScrollRecyclerView = requireView().findViewById(R.id.rcvLesson)
    //set adapter
    (rcvLesson.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    rcvLesson.adapter = adapter
    //setup divider
    rcvLesson.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

    //setup view model
    val viewModelFactory = LessonViewModelFactory(DatabaseProvider.create(DatabaseUtils.getLessonDao(requireActivity())))
    // The view model is scoped to this fragment, so it outlives configuration changes. The
    // factory, built around the lesson DAO, is only used when no instance exists yet.
    val viewModel = ViewModelProviders.of(this, viewModelFactory).get(LessonViewModel::class.java)

    //observer data from view model
    viewModel.lessons.observe(viewLifecycleOwner, Observer<List<Lesson>> { adapter.setLessons(it) })
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The search action navigates but still falls through to super, so the return value is always
    // whatever the base class decides.
    if (item?.itemId == R.id.action_search)
      // Any view inside the nav host resolves the same controller; the list view is only used as a
      // handle.
      Navigation.findNavController(requireView().findViewById(R.id.rcvLesson)).navigate(LessonFragmentDirections.toSearchWord())
    return super.onOptionsItemSelected(item)
  }

  override fun getMenuResId() = R.menu.menu_lesson

  override fun getLayoutResId() = R.layout.fragment_lesson

  /**
   * Vocabulary and meaning tests share one destination and are told apart by the style name string
   * passed with the lesson id. The other test styles have their own destinations and get only the
   * id.
   */
  override fun onLessonClick(lesson: Lesson, style: LessonStyle) {
    when (style) {
      LessonStyle.VIEW_LESSON -> Navigation.findNavController(requireView().findViewById(R.id.rcvLesson)).navigate(LessonFragmentDirections.toListWordFragment(lesson.id))

      LessonStyle.VOCABULARY_TEST -> Navigation.findNavController(requireView().findViewById(R.id.rcvLesson)).navigate(LessonFragmentDirections.toTestFragment(lesson.id, style.name))

      LessonStyle.MEANING_TEST -> Navigation.findNavController(requireView().findViewById(R.id.rcvLesson)).navigate(LessonFragmentDirections.toTestFragment(lesson.id, style.name))

      LessonStyle.CHOOSE_PRONOUNCE -> Navigation.findNavController(requireView().findViewById(R.id.rcvLesson)).navigate(LessonFragmentDirections.toTestOneFragment(lesson.id))

      LessonStyle.LISTEN_AND_CHOOSE -> Navigation.findNavController(requireView().findViewById(R.id.rcvLesson)).navigate(LessonFragmentDirections.toTestTwoFragment(lesson.id))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
