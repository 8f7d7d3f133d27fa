/*
 * Lists every word alphabetically and filters the list as the user types, showing details of a
 * tapped word in a reusable dialog. setupViews loads and sorts all words once and keeps them in a
 * field. Each text change builds a new filtered list from that field and hands it to the adapter,
 * so the full list is never altered by filtering. The search view is set up each time the options
 * menu is prepared. The word dialog and its views are created on first use and kept for later
 * taps.
 */
package com.sydanex.vocabulary.be.ui.search

import android.app.SearchManager
import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.database.AppDatabase
import com.sydanex.vocabulary.be.data.database.entity.Word
import com.sydanex.vocabulary.be.ui.base.BaseFragment
import com.sydanex.vocabulary.be.ui.search.adapter.WordSearchAdapter
import com.sydanex.vocabulary.be.utils.Utils
import com.sydanex.vocabulary.be.utils.speech.Speaker
import com.l4digital.fastscroll.FastScrollRecyclerView
import java.util.Collections
import java.util.Comparator

class SearchWordsFragment : BaseFragment(), SearchView.OnCloseListener, SearchView.OnQueryTextListener, WordSearchAdapter.WordClickCallback {

  /**
   * Case is ignored, so "apple" sorts before "Banana".
   */
  private val WordComparator = Comparator<Word> { o1, o2 -> o1.vocabulary.compareTo(o2.vocabulary, true) }

  private lateinit var dictionaryAdapter: WordSearchAdapter

  /**
   * Holds the full sorted list; it stays null until setupViews runs, and filtering does nothing
   * while it is null.
   */
  private var words: List<Word>? = null

  override fun getLayoutResId() = R.layout.fragment_search_word

  override fun getMenuResId() = R.menu.menu_search

  override fun setupViews() {
    val words = AppDatabase.getDatabase(requireContext()).getWordDao().getAllWords()
    // Sorts in place, so the field and the adapter both receive the same already sorted list
    // object.
    Collections.sort(words, WordComparator)
    this.words = words
    dictionaryAdapter = WordSearchAdapter(words, this)

    requireView().findViewById<FastScrollRecyclerView>(R.id.rcvSearchWord).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    requireView().findViewById<FastScrollRecyclerView>(R.id.rcvSearchWord).setAdapter(dictionaryAdapter)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    val searchItem = menu?.findItem(R.id.action_search)
    // The cast throws if the menu has no search item or its action view is not this SearchView
    // type.
    val searchView = searchItem?.actionView as androidx.appcompat.widget.SearchView
    val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

    searchView.setIconifiedByDefault(true)
    searchView.isFocusable = true
    // Opening the view at once and requesting focus means the search field is ready for typing as
    // soon as the menu is shown.
    searchView.isIconified = false
    searchView.requestFocusFromTouch()
    searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
    searchView.setOnQueryTextListener(this)
    searchView.setOnCloseListener(this)
  }

  /**
   * Hides the keyboard before pausing so it does not stay up over the next screen.
   */
  override fun onPause() {
    Utils.hideKeyboard(requireActivity())
    super.onPause()
  }

  /**
   * Returning true tells SearchView the close was handled, so its default clearing and collapsing
   * does not run.
   */
  override fun onClose(): Boolean {
    return true
  }

  /**
   * Returning true marks the submit as handled, so SearchView does not start its default search
   * action.
   */
  override fun onQueryTextSubmit(query: String?): Boolean {
    return true
  }

  /**
   * This matches substrings after lowercasing both sides, so "pp" finds "Apple". An empty query
   * keeps every word. Results keep the sorted order because the full list is scanned in order.
   */
  override fun onQueryTextChange(newText: String?): Boolean {
    newText?.let {
      val query = it.toLowerCase()
      val wordResults = ArrayList<Word>()
      words?.let {

        for (i in 0 until it.size) {
          val vocabulary = it[i].vocabulary.toLowerCase()
          if (vocabulary.contains(query))
            wordResults.add(it.get(i))
        }

        dictionaryAdapter.updateWords(wordResults)
      }
      requireView().findViewById<FastScrollRecyclerView>(R.id.rcvSearchWord).c()
    }
    return true
  }

  /**
   * All of these are filled together on the first showWordDialog call, so the lateinit views are
   * only safe to touch after that.
   */
  private var wordDialog: AlertDialog? = null
  private lateinit var tvVocabulary: TextView
  private lateinit var tvMeaning: TextView
  private lateinit var tvExample: TextView
  private lateinit var btnSpeakVocabulary: AppCompatImageButton

  override fun showWordDialog(word: Word) {

    if (wordDialog == null) {
      val builder = AlertDialog.Builder(requireContext())
      val dialogView = View.inflate(requireContext(), R.layout.dialog_detail_word, null)
      builder.setView(dialogView)

      tvVocabulary = dialogView.findViewById(R.id.tvVocabulary)
      tvMeaning = dialogView.findViewById(R.id.tvMeaning)
      tvExample = dialogView.findViewById(R.id.tvExample)
      btnSpeakVocabulary = dialogView.findViewById(R.id.btnSpeakVocabulary)

      wordDialog = builder.create()
      // The transparent window background lets the inflated layout's own background and shape
      // show.
      wordDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    tvVocabulary.text = Utils.fromHtml(word.vocabulary)
    tvMeaning.text = Utils.fromHtml("<b>Meaning</b> : ${word.meaning}")
    tvExample.text = Utils.fromHtml("<b>Example</b> : ${word.example}")
    // The listener is replaced on every show, so the speak button always speaks the word currently
    // displayed.
    btnSpeakVocabulary.setOnClickListener(SpeakClickListener(this, word))

    wordDialog?.show()
  }


  /**
   * This is a nested class, not an inner one, so it holds the fragment explicitly and uses it for
   * a context at click time.
   */
  private class SpeakClickListener(val fragment: SearchWordsFragment, val word: Word) : View.OnClickListener {

    override fun onClick(v: View?) {
      Speaker.speak(fragment.requireContext(), word.vocabulary)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
