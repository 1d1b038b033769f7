package com.dorledor.data.markets;

public final class BuildConfig {
}
