package com.dorledor.accounts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
