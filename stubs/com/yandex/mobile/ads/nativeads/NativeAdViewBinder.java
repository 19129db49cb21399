// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

// The stand-in's ads have words only: the views for other parts are taken and left as they are.
public final class NativeAdViewBinder {
    final TextView titleView, bodyView;

    private NativeAdViewBinder(Builder b) { titleView = b.titleView; bodyView = b.bodyView; }

    public static final class Builder {
        private TextView titleView, bodyView;

        /**
         * The ad view passed in is ignored, though in the SDK the binder is tied to it.
         */
        public Builder(NativeAdView nativeAdView) {}

        public Builder setTitleView(TextView v) { titleView = v; return this; }
        public Builder setBodyView(TextView v) { bodyView = v; return this; }
        public Builder setAgeView(View v) { return this; }
        public Builder setCallToActionView(View v) { return this; }
        public Builder setDomainView(View v) { return this; }
        public Builder setFaviconView(View v) { return this; }
        public Builder setFeedbackView(View v) { return this; }
        public Builder setIconView(View v) { return this; }
        public Builder setMediaView(View v) { return this; }
        public Builder setPriceView(View v) { return this; }
        public Builder setRatingView(View v) { return this; }
        public Builder setReviewCountView(View v) { return this; }
        public Builder setSponsoredView(View v) { return this; }
        public Builder setWarningView(View v) { return this; }
        public NativeAdViewBinder build() { return new NativeAdViewBinder(this); }
    }
}
