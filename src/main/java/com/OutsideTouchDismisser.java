/*
 * Turns touches outside a dialog's content view into outside-touch events for that dialog.
 */
package com;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public final class OutsideTouchDismisser implements View.OnTouchListener {

    @NonNull
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchDismisser(@NonNull Dialog dialog, @NonNull Rect contentFrame) {
        this.dialog = dialog;
        this.left = contentFrame.left;
        this.top = contentFrame.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        // Example: content at 0,0 sized 300 by 200 with stored left 10 and top 40 covers x 10 to
        // 310 and y 40 to 240.
        int left = content.getLeft() + this.left;
        int right = content.getWidth() + left;
        int top = content.getTop() + this.top;
        int bottom = content.getHeight() + top;
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(event.getX(), event.getY())) {
            // Touches inside are not consumed, so normal handling continues.
            return false;
        }
        // Touches outside the content are handed to the dialog as outside touches.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == 1) {
            // An up event (1) becomes ACTION_OUTSIDE (4).
            outsideEvent.setAction(4);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Below API 28 the event is sent instead as a down (0) placed one pixel beyond the
            // window touch slop, for example at -17,-17 for slop 16, which the dialog's own bounds
            // check counts as outside.
            outsideEvent.setAction(0);
            int i = this.touchSlop;
            outsideEvent.setLocation(-(i + 1), -(i + 1));
        }
        v.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
