package com.dorledor.data.financial.metrics;

/** A class to describe the build configuration information. */
public final class BuildConfig {
}
