/*
 * Shows a loaded Google banner: it clears the container's previous children, adds the banner, then
 * makes the container visible.
 */
package app.ads

import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class BannerAdListener(
        private val container: ViewGroup,
        private val adView: AdView)
    : AdListener()
{
  override fun onAdLoaded()
  {
      container.removeAllViews()
      container.addView(adView)
      container.visibility = View.VISIBLE
  }
}
