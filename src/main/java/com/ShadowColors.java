/*
 * Static helpers that pass shadow colors straight through to a RenderNode. The int values are
 * Android packed ARGB color ints, and the node must be non-null.
 */
package com;

import android.view.RenderNode;

import org.jetbrains.annotations.NotNull;

public final class ShadowColors {

    public static int getAmbientShadowColor(@NotNull RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public static int getSpotShadowColor(@NotNull RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    public static void setAmbientShadowColor(@NotNull RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    public static void setSpotShadowColor(@NotNull RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
