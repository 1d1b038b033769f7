package com.dorledor.data.password;

public final class BuildConfig {
}
