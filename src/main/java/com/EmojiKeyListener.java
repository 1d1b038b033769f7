/*
 * Decorates another KeyListener. Key-down events for KEYCODE_DEL (67) and KEYCODE_FORWARD_DEL
 * (112) are first offered to androidx.emoji2.text.f.a, and every other call goes straight to the
 * wrapped listener.
 */
package com;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener mKeyListener;

    public static final class Placeholder {
    }

    public EmojiKeyListener(KeyListener keyListener) {
        this.mKeyListener = keyListener;
    }

    @Override
    public final int getInputType() {
        return this.mKeyListener.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // Code 67 calls f.a with false, code 112 calls it with true, and any other code counts as
        // false. For example, if f.a returns true for 67, the press is consumed here and the
        // wrapped listener never sees it; if it returns false, the press falls through.
        if ((((keyCode != 67 ? keyCode == 112 ? androidx.emoji2.text.f.a(editable, keyEvent, true) : false : androidx.emoji2.text.f.a(editable, keyEvent, false)) ? (char) 1 : (char) 0) != 0 ? 1 : null) != null) {
            // The meta state is adjusted here because the wrapped listener, which would otherwise
            // handle this, is skipped.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        return this.mKeyListener.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.mKeyListener.onKeyUp(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.mKeyListener.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.mKeyListener.clearMetaKeyState(view, editable, states);
    }
}
