package com.pellaza.uikit;

public final class BuildConfig {
}
