package com.pellaza.countriesFlags;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
