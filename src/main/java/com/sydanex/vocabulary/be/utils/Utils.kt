/*
 * Small Android helpers used across screens: a connectivity check, opening URLs, the rate-app
 * prompt, hiding the keyboard, HTML parsing and a player for the right-answer sound.
 * shouldShowRate and showRateDialog share the "rate_done" preference. Rate and never both set it,
 * which stops later prompts; later leaves it unset, so the prompt comes back.
 */
package com.sydanex.vocabulary.be.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.preference.PreferenceManager
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.sydanex.vocabulary.be.R

object Utils {

    private const val KEY_RATE_DONE = "rate_done"

    fun isNetworkAvailable(context: Context): Boolean {
        // With no active network, activeNetworkInfo is null; ?. then gives null, and the
        // comparison with true is false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun openUrl(context: Context, url: String) {
        // Throws ActivityNotFoundException when no app on the device handles the URI;
        // showRateDialog depends on that to fall back from the market scheme to the web page.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** True until the user has rated the app or declined for good. */
    fun shouldShowRate(context: Context) =
            !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_RATE_DONE, false)

    /** Asks for a rating on leaving; every answer closes the activity. */
    fun showRateDialog(activity: Activity) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        AlertDialog.Builder(activity)
                .setTitle(R.string.txt_rate_title)
                .setMessage(R.string.txt_rate_message)
                .setPositiveButton(R.string.txt_rate_now) { _, _ ->
                    preferences.edit().putBoolean(KEY_RATE_DONE, true).apply()
                    // The market scheme opens a store app if one is installed; if none is, the web
                    // address of the same listing is opened instead.
                    try {
                        openUrl(activity, "market://details?id=${activity.packageName}")
                    } catch (e: ActivityNotFoundException) {
                        openUrl(activity, "https://play.google.com/store/apps/details?id=${activity.packageName}")
                    }
                    // The activity closes only after a store page has been launched, for every
                    // answer the prompt is given.
                    activity.finish()
                }
                .setNeutralButton(R.string.txt_rate_later) { _, _ -> activity.finish() }
                .setNegativeButton(R.string.txt_rate_never) { _, _ ->
                    preferences.edit().putBoolean(KEY_RATE_DONE, true).apply()
                    activity.finish()
                }
                .show()
    }

    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to pass, so nothing is done.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A null input becomes an empty Spanned; legacy mode separates block elements with blank
     * lines.
     */
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The right-answer sound, still preparing: the caller sets its listeners and starts it once prepared. */
    fun createCorrectSoundPlayer(context: Context) = MediaPlayer().apply {
        // The android.resource URI points the player at the raw sound by its resource id inside
        // this package.
        setDataSource(context, Uri.parse("android.resource://${context.packageName}/${R.raw.correct}"))
        prepareAsync()
    }
}
