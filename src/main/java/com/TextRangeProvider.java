/*
 * Shared offset provider that finds the start and end of the text boundary around an offset in the
 * layout's plain text and packs the two into one long with LongConverter.pack.
 */
package com;

public final class TextRangeProvider implements OffsetProvider {

    public static final TextRangeProvider INSTANCE = new TextRangeProvider();

    @Override
    public long rangeOf(SelectableTextInfo role, int offset) {
        String text = role.layoutResult.layoutInput.annotatedText.plainText;
        return LongConverter.pack(TextBoundaries.startOf(offset, text), TextBoundaries.endOf(offset, text));
    }
}
