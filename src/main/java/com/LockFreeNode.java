/*
 * Node of a doubly linked, lock-free list whose links change only through atomic field updaters. A
 * next link holding the CLOSED marker reads as null and ends traversal. Subclasses decide through
 * isRemoved which nodes count as removed, and removeFromList joins the nearest live neighbours
 * around them. clearPrev drops the back link.
 */
package com;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.Nullable;

public abstract class LockFreeNode<N extends LockFreeNode<N>> {

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next$volatile");

    public static final AtomicReferenceFieldUpdater PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev$volatile");

    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    public LockFreeNode(@Nullable ListSegment prev) {
        this._prev$volatile = prev;
    }

    /**
     * After this, the node no longer keeps earlier nodes reachable through its back link.
     */
    public final void clearPrev() {
        PREV_UPDATER.set(this, null);
    }

    @Nullable
    public final N getNext() {
        Object next = NEXT_UPDATER.get(this);

        if (next == NodeMarkers.CLOSED) {
            return null;
        }
        return (N) next;
    }

    public abstract boolean isRemoved();


    // Links the nearest live previous node to the nearest live next node, retrying while neighbours get removed.
    public final void removeFromList() {
        LockFreeNode nextNode = this.getNext();
        // A node with no next node, or whose next is CLOSED, is left in place.
        if (nextNode == null) {
            return;
        }


        retry:
        while (true) {

            LockFreeNode prevNode = (LockFreeNode) PREV_UPDATER.get(this);

            // Walks back past removed nodes. Reaching null means no live node comes before this
            // one.
            while (prevNode != null && prevNode.isRemoved()) {
                prevNode = (LockFreeNode) PREV_UPDATER.get(prevNode);
            }

            LockFreeNode currentNext = this.getNext();
            // Walks forward past removed nodes but stops at a node whose next is null, so
            // currentNext stays that last node rather than null.
            while (currentNext.isRemoved()) {
                LockFreeNode nn = currentNext.getNext();
                if (nn == null) break;
                currentNext = nn;
            }


            while (true) {

                Object before = PREV_UPDATER.get(currentNext);
                // A null back link on the successor stays null. Otherwise it is pointed at the
                // live predecessor found above.
                Object after = (before == null) ? null : prevNode;
                do {
                    if (PREV_UPDATER.compareAndSet(currentNext, before, after)) {
                        if (prevNode != null) {
                            NEXT_UPDATER.set(prevNode, currentNext);
                        }
                        // Stops only when the successor is live or has no next, and the
                        // predecessor is absent or live. Otherwise a neighbour was removed in the
                        // meantime and the whole search starts again.
                        if ((!currentNext.isRemoved() || currentNext.getNext() == null) && (prevNode == null || !prevNode.isRemoved())) {
                            return;
                        }
                        continue retry;
                    }
                } while (PREV_UPDATER.get(currentNext) == before);
            }
        }
    }

}
