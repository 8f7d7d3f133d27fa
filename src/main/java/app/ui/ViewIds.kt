/*
 * Re-exports view ids from the com.sydanex.vocabulary.be R class as constants in the app.ui
 * package, so code there can use them without importing that R. Each value is the generated id
 * itself, so renaming or removing an id in a layout breaks this object at compile time.
 */
package app.ui

import com.sydanex.vocabulary.be.R

/**
 * The view ids the quiz and result screens look up.
 */
object ViewIds {
    const val btnA = R.id.btnA
    const val btnB = R.id.btnB
    const val btnC = R.id.btnC
    const val btnD = R.id.btnD
    const val txtA = R.id.txtA
    const val txtB = R.id.txtB
    const val txtC = R.id.txtC
    const val txtD = R.id.txtD
    const val txtQuesNumber = R.id.txtQuesNumber
    const val txtQuestion = R.id.txtQuestion
    const val adsTestContainer = R.id.adsTestContainer
    const val txtUserAns = R.id.txtUserAns
    const val txtCorrectAns = R.id.txtCorrectAns
    const val txtHeader = R.id.txtHeader
    const val txtResult = R.id.txtResult
    const val txtProgress = R.id.txtProgress
    const val resultProgress = R.id.resultProgress
    const val recycler_view = R.id.recycler_view
    const val test_list_recycler_view = R.id.test_list_recycler_view
    const val btnHome = R.id.btnHome
}
