// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.common;

/**
 * Unlike the SDK's, this error carries no code or description.
 */
public final class AdRequestError {}
