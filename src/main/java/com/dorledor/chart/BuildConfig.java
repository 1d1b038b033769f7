package com.dorledor.chart;

public final class BuildConfig {
}
