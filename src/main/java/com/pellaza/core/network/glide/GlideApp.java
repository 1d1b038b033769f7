package com.pellaza.core.network.glide;

/**
 * An empty final class that declares no fields or methods of its own.
 */
public final class GlideApp {}
