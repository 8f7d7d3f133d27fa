/*
 * Pages through one lesson's words as flash cards and keeps a seek bar in step with the pager in
 * both directions. The words are read from the DAO on the calling thread when the views are set
 * up. The same list feeds the pager adapter and sizes the seek bar. The page listener sets the bar
 * to the 1-based position. The seek bar callback turns its value back into a 0-based page.
 */
package com.sydanex.vocabulary.be.ui.listword

import androidx.viewpager.widget.ViewPager
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.ui.base.BaseFragment
import com.sydanex.vocabulary.be.ui.listword.adapter.WordPagerAdapter
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import com.xw.repo.BubbleSeekBar

class ListWordFragment : BaseFragment(), ViewPager.OnPageChangeListener, BubbleSeekBar.c {

  override fun setupViews() {
    //add page change listener
    requireView().findViewById<ViewPager>(R.id.vpFlashCard).addOnPageChangeListener(this)
    //add progress change listener
    requireView().findViewById<BubbleSeekBar>(R.id.progress).setOnProgressChangedListener(this)

    //setup adapter
    val nav = ListWordFragmentArgs.fromBundle(arguments!!)
    // Nav arguments are required here; a missing bundle throws at the preceding line.
    val lessonNumber = nav.lessonNumber
    setTitle(getString(R.string.lesson_name, lessonNumber))
    // This is a synchronous query on the thread running setupViews, so a large lesson delays
    // showing the screen.
    val words = DatabaseUtils.getWordDao(requireContext()).getWordsByLesson(lessonNumber)
    val adapter = WordPagerAdapter(childFragmentManager, words)
    requireView().findViewById<ViewPager>(R.id.vpFlashCard).adapter = adapter

    //setup progress
    val max = words.size
    requireView().findViewById<BubbleSeekBar>(R.id.progress).getConfigBuilder().b()
            .a(max.toFloat())
            .c()
            .a(max - 1)
            .a()
  }

  override fun getLayoutResId() = R.layout.fragment_content_lesson

  /**
   * The float is truncated and then shifted to 0-based, so 3.0 and 3.9 both select page 2.
   */
  override fun a(progress: Float) {
    requireView().findViewById<ViewPager>(R.id.vpFlashCard).currentItem = progress.toInt() - 1
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

  }

  override fun onPageSelected(position: Int) {
    // This is the inverse of the mapping above: page 0 shows 1 and the last page shows the word
    // count.
    requireView().findViewById<BubbleSeekBar>(R.id.progress).setProgress(position.toFloat() + 1)
  }

  override fun onPageScrollStateChanged(state: Int) {

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
