package com;

/**
 * Immutable holder pairing two source nodes, named first and second.
 */
public final class SourcePair {
    public final SourceNode first;
    public final SourceNode second;

    public SourcePair(SourceNode first, SourceNode second) {
        this.first = first;
        this.second = second;
    }
}
