/*
 * Finds user-perceived character boundaries in a text by delegating to a character-instance
 * java.text.BreakIterator that the constructor sets up once.
 */
package com;

import java.text.BreakIterator;

import org.jetbrains.annotations.NotNull;

public final class CharacterBoundaryIterator extends TextSegmentIterator {
    public final BreakIterator breakIterator;

    public CharacterBoundaryIterator(@NotNull CharSequence text) {
        super(23);
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        // The iterator works on the String produced here, and both lookups return
        // BreakIterator.DONE when no boundary exists in that direction.
        characterInstance.setText(text.toString());
        this.breakIterator = characterInstance;
    }

    @Override
    public final int following(int offset) {
        return this.breakIterator.following(offset);
    }

    @Override
    public final int preceding(int offset) {
        return this.breakIterator.preceding(offset);
    }
}
