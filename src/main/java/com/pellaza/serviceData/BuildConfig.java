package com.pellaza.serviceData;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
