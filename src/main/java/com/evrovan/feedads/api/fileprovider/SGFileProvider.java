package com.evrovan.feedads.api.fileprovider;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider (authority {package}.sg_fileprovider), so that the app can keep its
 * own; it hands downloaded apks to the package installer.
 */
public class SGFileProvider extends FileProvider {
}
