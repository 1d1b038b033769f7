/*
 * Creates a fresh Android RenderNode named for the edge-effect overscroll on every call.
 */
package com;

import android.graphics.RenderNode;

public final class OverscrollRenderNodes {

    public static RenderNode createOverscrollNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
