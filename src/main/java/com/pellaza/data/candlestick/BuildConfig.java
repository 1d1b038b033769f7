package com.pellaza.data.candlestick;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
