/*
 * States of an ad's app download, plus one value for ads that have nothing to download.
 */
package com.evrovan.feedads.api.opensdk;

public enum SGAppDownloadStatus {
    INSTALLED,
    WAITINSTALL,
    DOWNLOADPART,
    ISNOTDOWNLOADAD
}
