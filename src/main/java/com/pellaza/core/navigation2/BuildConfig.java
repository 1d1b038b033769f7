package com.pellaza.core.navigation2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
