/*
 * Wraps one attachment as a two-argument composable lambda that draws it through AttachmentViews
 * and returns Unit.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
    public final Attachment content;

    public ContentRenderer(Attachment attachment, int changed) {
        this.content = attachment;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        Composer composer = (Composer) o;
        // The flags come from ChangedFlags.update(1), not from the caller's second argument, and
        // the int passed to the constructor is not stored.
        int flags = ChangedFlags.update(1);
        AttachmentViews.attachment(this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
