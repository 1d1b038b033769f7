package com.dorledor.data.auth;

public final class BuildConfig {
}
