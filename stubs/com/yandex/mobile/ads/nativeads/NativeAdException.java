// Stand-in for the Yandex Mobile Ads SDK (an ad service, not brought in): only what the app calls.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
}
