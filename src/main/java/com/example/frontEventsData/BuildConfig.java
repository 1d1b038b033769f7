package com.example.frontEventsData;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
