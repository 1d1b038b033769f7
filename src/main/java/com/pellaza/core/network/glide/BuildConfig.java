package com.pellaza.core.network.glide;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
