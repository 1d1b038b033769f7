/*
 * Unrelated helpers: list-style string joining, clearing an array range, starting a thread,
 * throwing a serialization error for a missing polymorphic serializer, reading a flag value and
 * sizing a byte sink.
 */
package com;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MiscHelpers implements Codec {
    public static final String joinElements(Object[] elements, int start, int count, ListBase self) {
        // The initial capacity assumes about three characters per element plus the brackets, so 4
        // elements start at 14.
        StringBuilder builder = new StringBuilder(count * 3 + 2);
        builder.append("[");
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = elements[start + index];
            // An element that is the collection itself prints as a placeholder, so building the
            // string never recurses into the collection.
            if (element == self) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Nulls indexes from "from" up to but not including "to"; when from is not less than to,
     * nothing changes.
     */
    public static final void clearRange(@NotNull Object[] array, int from, int to) {
        for (; from < to; from++) {
            array[from] = null;
        }
    }

    /**
     * The block runs on the new thread, which is returned already started.
     */
    public static BlockThread startThread(int stackSize, Function0 block) {
        BlockThread thread = new BlockThread(block);
        thread.start();
        return thread;
    }

    @NotNull
    public static final void throwMissingSerializer(@NotNull EventClass eventClass, @Nullable String discriminator) {
        String polymorphicScope = "in the polymorphic scope of '" + eventClass.simpleName() + "'";
        String message;
        if (discriminator == null) {
            message = Strings.concat('.', "Class discriminator was missing and no default serializers were registered ", polymorphicScope);
        } else {
            StringBuilder builder = StringBuilders.build("Serializer for subclass '", discriminator, "' is not found ", polymorphicScope, ".\nCheck if class with serial name '");
            StringAppends.appendAll(builder, discriminator, "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '", discriminator, "' has to be '@Serializable', and the base class '");
            message = builder.append(eventClass.simpleName()).append("' has to be sealed and '@Serializable'.").toString();
        }
        throw new SerializationError(message);
    }

    @Override
    public Object read() {
        List items = DefaultLists.ITEMS;
        // Returns value() of the FlagValues held by FlagSupplier's provider.
        return ((FlagValues) FlagSupplier.INSTANCE.provider.value).value();
    }

    public CountingByteSink createBuffer(int capacity) {
        // Round up to whole 8 KiB blocks, capped at 1 MiB
        int min = Math.min(1048576, (capacity + 8191) / 8192 * 8192);
        // For example, capacity 10000 rounds up to 16384, capacity 0 stays 0, and 2000000 is
        // capped at 1048576.
        return new CountingByteSink(new BufferAllocator(), min);
    }
}
