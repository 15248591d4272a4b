/*
 * Robolectric tests of the ad helpers on top of the stub SDK: an interstitial is given only once
 * the value stored under its tag is older than the period, a banner ends up alone in a visible
 * container, and the native ad dialog calls back when closed. The stubs report loads through the
 * main looper, so each test idles it before checking.
 */
package tj.yoqubjon.mantiq_tj

import ads.loadBannerAd
import ads.loadInterstitialAd
import ads.loadNativeAd
import ads.showNativeAdDialog
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Runs the tasks posted to the main looper, where the stubs deliver loaded ads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun interstitialIsGivenOnlyOutsideItsPeriod() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        val ad = activity.loadInterstitialAd("unit", "tag", 60000) { closed++ }!!
        idle()
        // The stub shows and dismisses in one call, so the close callback has run by the next
        // line.
        ad.show()
        assertEquals(1, closed)
        assertNull(activity.loadInterstitialAd("unit", "tag", 60000) {})
        val prefs = activity.getSharedPreferences("theme_prefs_key", 0)
        // Shifts the stored value back by 60001, one more than the 60000 period, so the next call
        // falls outside it.
        prefs.edit().putLong("tag", prefs.getLong("tag", 0) - 60001).commit()
        assertNotNull(activity.loadInterstitialAd("unit", "tag", 60000) {})
    }

    @Test
    fun bannerIsTheOnlyViewInItsContainer() {
        val screen = level(0)
        val container = screen.findViewById<FrameLayout>(R.id.adView)
        screen.loadBannerAd("unit", container)
        idle()
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is BannerAdView)
        assertEquals(View.VISIBLE, container.visibility)
    }

    @Test
    fun nativeAdDialogCallsBackWhenClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        for (tap in listOf(R.id.mainContainer, R.id.close_dialog)) {
            activity.loadNativeAd("unit") { activity.showNativeAdDialog(it) { closed++ } }
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertNotNull(dialog.findViewById(R.id.ad_unit_news_item_title))
            dialog.findViewById<View>(tap).performClick()
            assertFalse(dialog.isShowing)
            // closed counts across both rounds: 1 after tapping mainContainer, then 2 after
            // close_dialog.
            assertEquals(if (tap == R.id.close_dialog) 2 else 1, closed)
        }
    }
}
