/*
 * Finds the first node below owner's node whose kindSet shares a bit with mask.
 */
package com;

public final class NodeChainUtil {
    public static final Modifier.Node findFirstMatching(DelegatableNode owner, int mask) {
        Modifier.Node node = owner.getNode().child;
        if (node != null && (node.aggregateChildKindSet & mask) != 0) {
            for (; node != null; node = node.child) {
                int kindSet = node.kindSet;
                // Bit 2 ends the search before the mask is tested: with mask 4, kinds 1 then 4
                // return the second node, but kinds 2 then 4 return null.
                if ((kindSet & 2) != 0) {
                    return null;
                }
                if ((kindSet & mask) != 0) {
                    return node;
                }
            }
            return null;
        }
        return null;
    }
}
