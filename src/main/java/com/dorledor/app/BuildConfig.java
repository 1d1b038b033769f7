package com.dorledor.app;

public final class BuildConfig {
}
