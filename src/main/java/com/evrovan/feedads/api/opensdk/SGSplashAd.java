/*
 * Empty type that splash ads implement and SGSplashAdListener delivers.
 */
package com.evrovan.feedads.api.opensdk;

public interface SGSplashAd {
}
