package com.pellaza.bloomreach;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
