/*
 * Node that keeps a list of child objects and a LayoutState.Kind, and stores its parent
 * LayoutState while also passing it to the NodeReference base. Its own apply() does nothing, while
 * applyChildren() runs the base class apply.
 */
package com;

import java.util.ArrayList;
import java.util.Collections;

public class ChildNode extends NodeReference implements NodeFacade {
    public final ArrayList<Object> children = new ArrayList<>();
    public final LayoutState parentLayer;
    public final LayoutState.Kind layerDelegate;

    public ChildNode(LayoutState parentLayer, LayoutState.Kind layerDelegate) {
        super(parentLayer);
        this.parentLayer = parentLayer;
        this.layerDelegate = layerDelegate;
    }

    public final void addChildren(Object... objects) {
        Collections.addAll(this.children, objects);
    }

    @Override
    public final ConstraintNode getNode() {
        return newNode();
    }

    @Override
    public void apply() {
    }

    public final void applyChildren() {
        super.apply();
    }

    /**
     * Non-final factory behind getNode(). It returns null here, so getNode() yields null unless a
     * subclass overrides this method.
     */
    public HelperNode newNode() {
        return null;
    }
}
