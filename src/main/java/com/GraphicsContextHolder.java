/*
 * Forwards graphics calls to an optional delegate and records every layer it creates so the layers
 * can be released together. createLayer and getGraphicsState need a delegate and go through
 * CheckUtils.illegalState when it is null, while releaseLayer does nothing in that case. Created
 * layers collect in pendingLayers until releaseAll releases them and clears the list.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GraphicsContextHolder implements GraphicsContext {
    /**
     * Stays null until the first createLayer, so a holder that never creates a layer never
     * allocates a list.
     */
    @Nullable
    public MutableItemList<GraphicsScope> pendingLayers;
    @Nullable
    public GraphicsContext delegate;

    @Override
    public final void releaseLayer(@NotNull GraphicsScope layer) {
        GraphicsContext context = this.delegate;
        if (context != null) {
            context.releaseLayer(layer);
        }
    }

    @Override
    @NotNull
    public final GraphicsState getGraphicsState() {
        GraphicsContext context = this.delegate;
        if (context == null) {
            CheckUtils.illegalState("GraphicsContext not provided");
        }
        return context.getGraphicsState();
    }

    @Override
    @NotNull
    public final GraphicsScope createLayer() {
        GraphicsContext context = this.delegate;
        if (context == null) {
            CheckUtils.illegalState("GraphicsContext not provided");
        }
        GraphicsScope layer = context.createLayer();
        MutableItemList<GraphicsScope> layers = this.pendingLayers;
        if (layers == null) {
            Object[] emptyItems = ItemListDefaults.EMPTY_ITEMS;
            MutableItemList<GraphicsScope> newLayers = new MutableItemList<>(1);
            newLayers.add(layer);
            this.pendingLayers = newLayers;
        } else {
            layers.add(layer);
        }
        return layer;
    }

    // Releases every layer created through this holder
    public final void releaseAll() {
        MutableItemList<GraphicsScope> layers = this.pendingLayers;
        if (layers != null) {
            Object[] content = layers.content;
            int size = layers.size;
            // Release goes through releaseLayer, so if the delegate is null at this point the
            // layers are only dropped from the list, not released.
            for (int i = 0; i < size; i++) {
                releaseLayer((GraphicsScope) content[i]);
            }
            // Clearing the list stops a second releaseAll from releasing the same layers again.
            layers.clear();
        }
    }
}
