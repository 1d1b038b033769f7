package com.dorledor.data.ticks;

public final class BuildConfig {
}
