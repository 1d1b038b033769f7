package com.pellaza.documentsUi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
