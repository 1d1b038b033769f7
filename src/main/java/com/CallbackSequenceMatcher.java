/*
 * A SequenceParser.Match that also carries a ClickCallbacks.Handler, passed through from the
 * constructor next to the parser and sequence that go to the base match.
 */
package com;

public final class CallbackSequenceMatcher extends SequenceParser.Match {

    public final ClickCallbacks.Handler callback;

    public CallbackSequenceMatcher(SequenceParser parser, CharSequence seq, ClickCallbacks.Handler callback) {
        super(parser, seq);
        this.callback = callback;
    }
}
