/*
 * Reads the "catId" extra, 0 when it is missing, and uses a Realm extension query to load the
 * stored Test records of that category. It hands them, with the id, to a new TestFragment and puts
 * that fragment in the container. The up button finishes the activity.
 */
package com.sydanex.vocabulary.be.ui.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.quiz.TestFragment
import app.vocabulary.filter.TestCategoryIdFilter
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.Test
import com.vicpin.krealmextensions.query

/**
 * Runs the quiz of the category given by the "catId" extra.
 */
class TestActivity : AppCompatActivity() {

    companion object {
        fun keyPart(): String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        val catId = intent.getIntExtra("catId", 0)
        val fragment = TestFragment()
        fragment.testList = Test().query(TestCategoryIdFilter(catId))
        fragment.categoryId = catId
        // savedInstanceState is not checked, so each onCreate, including after rotation, replaces
        // the restored fragment with a new one built from a fresh query.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
