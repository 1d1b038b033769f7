/*
 * Positions a barrier widget from the edges of the widgets it references. apply() picks an edge by
 * barrierType (0 left, 1 right, 2 top, 3 bottom) and registers that edge's anchor from each
 * referenced widget as a target of the run's start anchor. It then links the start anchor to the
 * barrier's own start and end anchors on the same axis. update() reduces the target values to a
 * minimum or maximum plus margin and resolves the start anchor, and applyToWidget() copies the
 * result into x or y. apply must run first, because update reads only the targets list that apply
 * fills.
 */
package com;

import java.util.ArrayList;
import java.util.Iterator;

public final class BarrierAnchorRule extends LayoutRun {
    public BarrierAnchorRule(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public final void update(NodeDependency dependency) {
        final BarrierWidget layer = (BarrierWidget) (this.widget);
        int barrierType = layer.barrierType;
        final AnchorNode anchor = this.start;

        // min begins at -1 as an unset mark, so the first target always replaces it. max begins at
        // 0, so negative values never raise it. With no targets, min stays -1 and max stays 0.
        int max = 0;
        int min = -1;
        Iterator iterator = anchor.targets.iterator();
        while (iterator.hasNext()) {
            final int value = ((AnchorNode) iterator.next()).value;
            if ((min == -1) || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }

        // Types 0 and 2 use the smallest target value and every other type uses the largest.
        // Example: targets 40, 10 and 25 with margin 8 resolve to 18 for type 0 and to 48 for type
        // 1.
        if (barrierType == 0 || barrierType == 2) {
            anchor.resolve(min + layer.margin);
            return;
        }
        anchor.resolve(max + layer.margin);
    }

    @Override
    public final void apply() {
        LayoutWidget widget = this.widget;

        // For a widget that is not a BarrierWidget, the run is left untouched.
        if (widget instanceof BarrierWidget) {
            final AnchorNode anchor = this.start;
            anchor.delegateToRun = true;
            ArrayList arrayList = anchor.targets;
            final BarrierWidget layer = (BarrierWidget) (this.widget);

            final int barrierType = layer.barrierType;
            boolean allowsGone = layer.allowsGoneWidget;
            int i = 0;

            if (barrierType == 0) {
                anchor.type = AnchorNode.Type.LEFT;
                while (i < layer.widgetCount) {
                    widget = layer.widgets[i];
                    // Widgets with visibility 8 are skipped unless allowsGoneWidget is set. Each
                    // kept edge adds this anchor to its dependents and joins the anchor's targets,
                    // which is the list update reads.
                    if (allowsGone || widget.visibility != 8) {
                        final AnchorNode left = widget.horizontalRun.start;
                        left.dependents.add(anchor);
                        arrayList.add(left);
                    }
                    i++;
                }

                linkAnchor(this.widget.horizontalRun.start);
                linkAnchor(this.widget.horizontalRun.end);
            } else {

                if (barrierType == 1) {
                    anchor.type = AnchorNode.Type.RIGHT;
                    while (i < layer.widgetCount) {
                        widget = layer.widgets[i];
                        if (allowsGone || widget.visibility != 8) {
                            final AnchorNode right = widget.horizontalRun.end;
                            right.dependents.add(anchor);
                            arrayList.add(right);
                        }
                        i++;
                    }
                } else {

                    if (barrierType == 2) {
                        anchor.type = AnchorNode.Type.TOP;
                        while (i < layer.widgetCount) {
                            widget = layer.widgets[i];
                            if (allowsGone || widget.visibility != 8) {
                                final AnchorNode top = widget.verticalRun.start;
                                top.dependents.add(anchor);
                                arrayList.add(top);
                            }
                            i++;
                        }
                    } else {

                        // Types outside 0 to 3 return here, after delegateToRun is set but before
                        // any targets or links are added.
                        if (barrierType != 3) {
                            return;
                        }

                        anchor.type = AnchorNode.Type.BOTTOM;
                        while (i < layer.widgetCount) {
                            widget = layer.widgets[i];
                            if (allowsGone || widget.visibility != 8) {
                                final AnchorNode bottom = widget.verticalRun.end;
                                bottom.dependents.add(anchor);
                                arrayList.add(bottom);
                            }
                            i++;
                        }
                    }

                    // Types 2 and 3 link the barrier's vertical anchors, while types 0 and 1 link
                    // its horizontal ones.
                    linkAnchor(this.widget.verticalRun.start);
                    linkAnchor(this.widget.verticalRun.end);
                    return;
                }

                // Only type 1 reaches here, because type 0 links in its own branch and types 2 and
                // 3 return above.
                linkAnchor(this.widget.horizontalRun.start);
                linkAnchor(this.widget.horizontalRun.end);
            }
        }
    }

    @Override
    public final void applyToWidget() {
        LayoutWidget widget = this.widget;

        if (widget instanceof BarrierWidget) {
            int barrierType = ((BarrierWidget) (this.widget)).barrierType;
            AnchorNode node = this.start;

            // Types 0 and 1 write x and every other type writes y, which matches the axis apply
            // used for types 0 to 3.
            if (barrierType == 0 || barrierType == 1) {
                widget.x = node.value;
            } else {
                widget.y = node.value;
            }
        }
    }

    @Override
    public final void clear() {
        this.group = null;
        this.start.clear();
    }

    @Override
    public final boolean supportsWrap() {
        return false;
    }

    /**
     * Links in both directions: node joins the start anchor's dependents and the start anchor
     * joins node's targets. This is the reverse of how apply registers the referenced edges.
     */
    public final void linkAnchor(AnchorNode node) {
        AnchorNode anchor = this.start;
        anchor.dependents.add(node);
        node.targets.add(anchor);
    }
}
