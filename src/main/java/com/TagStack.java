/*
 * Growable stack of long tags whose top index is -1 when empty. pushTag ignores the no-tag value,
 * popTag throws on an empty stack, and popTagOrDefault and currentTag return the no-tag value
 * instead. So a value read from an empty stack and then pushed back leaves the stack unchanged.
 */
package com;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public abstract class TagStack {
    @NotNull
    public long[] stack;
    public int top;

    public TagStack() {
        this.top = -1;
        // Starts with room for 8 tags; pushTag doubles the array whenever it runs out of room.
        this.stack = new long[8];
    }

    // 0x4c2c stands for "no tag"
    public final long currentTag() {
        int top = this.top;
        return top == -1 ? 0x4c2cL : this.stack[top];
    }

    public final long popTag() {
        int top = this.top;
        if (top < 0) {
            // Callers that can meet an empty stack should use popTagOrDefault instead.
            throw new MissingTagException("No tag in stack for requested element");
        }
        long[] stack = this.stack;
        this.top = top - 1;
        return stack[top];
    }

    public final long popTagOrDefault() {
        int top = this.top;
        if (top != -1) {
            long j = this.stack[top];
            this.top = top - 1;
            return j;
        }
        return 0x4c2cL;
    }

    public final void pushTag(long tagId) {
        if (tagId == 0x4c2cL) {
            return;
        }
        int top = this.top + 1;
        this.top = top;
        long[] stack = this.stack;
        // Growth is checked after top is advanced: with 8 tags stored, top becomes 8, equal to the
        // length, so the array is copied to 16 slots before the write.
        if (top >= stack.length) {
            this.stack = Arrays.copyOf(stack, stack.length * 2);
        }
        this.stack[top] = tagId;
    }
}
