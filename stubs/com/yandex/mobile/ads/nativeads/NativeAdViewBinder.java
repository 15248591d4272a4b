// Stand-in for the Yandex Mobile Ads SDK (an ad service, not brought in): only what the app calls.
package com.yandex.mobile.ads.nativeads;

import android.view.View;

public class NativeAdViewBinder {
    public static class Builder {
        public Builder(NativeAdView nativeAdView) {
        }

        public Builder setAgeView(View view) {
            return this;
        }

        public Builder setBodyView(View view) {
            return this;
        }

        public Builder setCallToActionView(View view) {
            return this;
        }

        public Builder setDomainView(View view) {
            return this;
        }

        public Builder setFaviconView(View view) {
            return this;
        }

        public Builder setFeedbackView(View view) {
            return this;
        }

        public Builder setIconView(View view) {
            return this;
        }

        public Builder setMediaView(View view) {
            return this;
        }

        public Builder setPriceView(View view) {
            return this;
        }

        public Builder setRatingView(View view) {
            return this;
        }

        public Builder setReviewCountView(View view) {
            return this;
        }

        public Builder setSponsoredView(View view) {
            return this;
        }

        public Builder setTitleView(View view) {
            return this;
        }

        public Builder setWarningView(View view) {
            return this;
        }

        /**
         * Each setter ignores its view and build gives an empty binder, unlike the SDK's builder,
         * whose binder keeps the views for bindNativeAd to fill.
         */
        public NativeAdViewBinder build() {
            return new NativeAdViewBinder();
        }
    }
}
