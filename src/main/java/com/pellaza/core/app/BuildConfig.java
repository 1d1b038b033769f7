package com.pellaza.core.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
