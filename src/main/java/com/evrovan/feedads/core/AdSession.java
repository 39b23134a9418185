package com.evrovan.feedads.core;

/**
 * One session of an AdClient. The loaders it creates carry it.
 */
public class AdSession {
}
