package com.dorledor.address;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
