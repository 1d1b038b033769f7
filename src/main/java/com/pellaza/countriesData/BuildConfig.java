package com.pellaza.countriesData;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
