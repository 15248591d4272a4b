/*
 * Loads and displays Yandex Mobile Ads in three formats: a sticky banner placed into a caller's
 * container, a native ad shown in a dialog, and an interstitial whose loading is rate-limited by a
 * stored timestamp. Each loader function creates its SDK object, attaches a listener and requests
 * an ad, and results arrive later through listener callbacks. loadNativeAd passes a loaded
 * NativeAd to its callback, and showNativeAdDialog takes a NativeAd of that type.
 * loadInterstitialAd returns the ad object or null, and the last show time it checks is written by
 * its own onAdShown in SharedPreferences under the caller's tag.
 */
package ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.cardview.widget.CardView
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

// used mobile ads API by Yandex
fun Activity.loadBannerAd(
    unitID: String,
    frameLayout: ViewGroup
) {
    val yandexBannerAd = BannerAdView(this)
    yandexBannerAd.setAdUnitId(unitID)
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    yandexBannerAd.setAdSize(
        AdSize.stickySize(
            AdSize.FULL_SCREEN.getWidth()
        )
    )
    val adRequest = AdRequest.Builder().build()
    yandexBannerAd.loadAd(adRequest)
    yandexBannerAd.setBannerAdEventListener(object : BannerAdEventListener {
        override fun onAdLoaded() {
            Log.d("YANDEX_AD_LOG", "onAdLoaded banner")
            // Earlier children are removed so repeated loads into the same container leave only
            // the newest banner, and the container is made visible only after a successful load.
            frameLayout.removeAllViews()
            frameLayout.addView(yandexBannerAd)
            frameLayout.visibility = View.VISIBLE
        }

        // A failed load is only logged, so the container keeps whatever contents and visibility it
        // already had.
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            Log.d("YANDEX_AD_LOG", "onAdFailedToLoad banner: ${adRequestError.description}")
        }

        override fun onAdClicked() {
        }

        override fun onLeftApplication() {
        }

        override fun onReturnedToApplication() {
        }

        override fun onImpression(impressionData: ImpressionData?) {
        }

    })
}

// used mobile ads API by Yandex
fun Context.loadNativeAd(
    unitID: String,
    onNativeAdLoaded: (NativeAd) -> Unit
) {
    val nativeAdLoader = NativeAdLoader(this)
    val configuration = NativeAdRequestConfiguration.Builder(unitID)
    nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
        // The callback runs only on success, and onAdFailedToLoad below is empty, so on a failed
        // load the caller is never called back.
        override fun onAdLoaded(nativeAd: NativeAd) {
            onNativeAdLoaded(nativeAd)
        }

        override fun onAdFailedToLoad(p0: AdRequestError) {
        }

    })
    nativeAdLoader.loadAd(configuration.build())
}

// used mobile ads API by Yandex
fun Context.loadInterstitialAd(
    unitID: String,
    interstitialShowedTimeTag: String,
    interstitialShowTimePeriod: Long,
    onInterstitialAdDismissed: () -> Unit
): InterstitialAd? {
    // Calls that pass the same interstitialShowedTimeTag read and write one shared timestamp in
    // this preferences file, so they share one cooldown.
    val sharedPreferences =
        getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
    // A missing key reads as 0, so the first call passes the check whenever the period is shorter
    // than the current epoch time in milliseconds.
    val showTime = sharedPreferences.getLong(
        interstitialShowedTimeTag,
        0
    )
    val currentTime = System.currentTimeMillis()
    // The comparison is strict. With a period of 60000 and a last show at 1000000, a call at
    // 1050000 gives 50000 and returns null, 1060000 gives exactly 60000 and still returns null,
    // and 1061000 gives 61000 and loads an ad.
    return if (currentTime - showTime > interstitialShowTimePeriod) {
        val yandexInterstitialAd = InterstitialAd(this)
        yandexInterstitialAd.setAdUnitId(unitID)
        yandexInterstitialAd.setInterstitialAdEventListener(object : InterstitialAdEventListener {
            override fun onAdLoaded() {
                Log.d("YANDEX_AD_LOG", "onAdLoaded: yandexInterstitialAd")
            }

            override fun onAdFailedToLoad(p0: AdRequestError) {
                Log.d("YANDEX_AD_LOG", "onAdLoaded: yandexInterstitialAd")
            }

            override fun onAdShown() {
                // The timestamp is stored when the ad is shown, not when it loads, so an ad that
                // loads but is never shown does not start the cooldown.
                val cTime = System.currentTimeMillis()
                sharedPreferences.edit().putLong(interstitialShowedTimeTag, cTime).apply()
            }

            override fun onAdDismissed() {
                // The caller's callback runs only on dismissal, not on a failed load.
                onInterstitialAdDismissed()
            }

            override fun onAdClicked() {
            }

            override fun onLeftApplication() {
            }

            override fun onReturnedToApplication() {
            }

            override fun onImpression(p0: ImpressionData?) {
            }

        })
        val adRequest = AdRequest.Builder().build()
        yandexInterstitialAd.loadAd(adRequest)
        // The ad is returned while its load is still in progress, and onAdLoaded only logs, so
        // nothing tells the caller when it is ready.
        yandexInterstitialAd
    } else {
        null
    }
}

// used mobile ads API by Yandex
fun Activity.showNativeAdDialog(
    yandexNativeAd: NativeAd,
    onDialogClosed: () -> Unit
) {
    // The view is inflated with no parent and gets its layout params only when it is added to the
    // dialog's CardView further down.
    val nativeAdView: NativeAdView = layoutInflater.inflate(
        R.layout.ad_unit_news_b,
        null
    ) as NativeAdView
    // The binder maps each native ad asset role to a view found in the inflated layout.
    val binder = NativeAdViewBinder.Builder(nativeAdView)
        .setAgeView(nativeAdView.findViewById(R.id.ad_unit_news_item_age))
        .setBodyView(nativeAdView.findViewById(R.id.ad_unit_news_item_text))
        .setCallToActionView(nativeAdView.findViewById(R.id.ad_unit_news_item_cta))
        .setDomainView(nativeAdView.findViewById(R.id.ad_unit_news_item_url))
        .setFaviconView(nativeAdView.findViewById(R.id.ad_unit_news_item_favicon))
        .setFeedbackView(nativeAdView.findViewById(R.id.ad_unit_news_item_feedback))
        .setIconView(nativeAdView.findViewById(R.id.ad_unit_news_item_icon))
        .setMediaView(nativeAdView.findViewById(R.id.ad_unit_news_item_card_image))
        .setPriceView(nativeAdView.findViewById(R.id.ad_unit_news_item_price))
        .setRatingView(nativeAdView.findViewById(R.id.ad_unit_news_item_rating))
        .setReviewCountView(nativeAdView.findViewById(R.id.ad_unit_news_item_reviews))
        .setSponsoredView(nativeAdView.findViewById(R.id.ad_unit_news_item_sponsored))
        .setTitleView(nativeAdView.findViewById(R.id.ad_unit_news_item_title))
        .setWarningView(nativeAdView.findViewById(R.id.ad_unit_news_item_warning)).build()
    try {
        // Binding comes before the dialog is built, so if it throws NativeAdException no dialog is
        // created or shown, and onDialogClosed is called at once.
        yandexNativeAd.bindNativeAd(binder)
        nativeAdView.visibility = View.VISIBLE
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(R.layout.native_ad_layout_dialog)
        // Both the close button and a tap on mainContainer dismiss the dialog and call
        // onDialogClosed.
        dialog.findViewById<View>(R.id.close_dialog).setOnClickListener { view: View? ->
            closeDialog(
                dialog, onDialogClosed, view
            )
        }
        dialog.findViewById<View>(R.id.mainContainer).setOnClickListener { view: View? ->
            closeDialog(
                dialog, onDialogClosed, view
            )
        }
        dialog.findViewById<CardView>(R.id.native_ad_container).addView(nativeAdView)
        dialog.show()
    } catch (nae: NativeAdException) {
        // On a binding failure the caller gets the same onDialogClosed callback as on a normal
        // close, so its flow can continue in both cases.
        Log.d("TAGTAG", "exception: " + nae.message)
        onDialogClosed()
    }
}

/**
 * Dismisses the dialog before calling onDialogClosed, so the dialog is already gone when the
 * caller's code runs; both click listeners in showNativeAdDialog share this path.
 */
private fun closeDialog(
    dialog: Dialog,
    onDialogClosed: () -> Unit,
    view: View?
) {
    dialog.dismiss()
    onDialogClosed()
}
