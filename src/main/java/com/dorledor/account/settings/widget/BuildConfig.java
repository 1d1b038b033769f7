package com.dorledor.account.settings.widget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
