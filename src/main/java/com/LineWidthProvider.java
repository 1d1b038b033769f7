/*
 * Shared offset provider that returns whatever packed range layoutResult.boundaryAt gives for the
 * index.
 */
package com;

public final class LineWidthProvider implements OffsetProvider {

    public static final LineWidthProvider INSTANCE = new LineWidthProvider();

    @Override
    public long rangeOf(SelectableTextInfo offset, int index) {
        return offset.layoutResult.boundaryAt(index);
    }
}
