// Stand-in for the Yandex Mobile Ads SDK (an ad service, not brought in): only what the app calls.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
