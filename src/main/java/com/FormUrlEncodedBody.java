/*
 * An HTTP body that writes name=value pairs joined by '&' from two parallel lists that are already
 * encoded. contentLength and writeTo share writeEntries: one call writes into a scratch buffer to
 * count bytes, and the other writes into the sink's own buffer.
 */
package com;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class FormUrlEncodedBody extends HttpBody {

    @NotNull
    public static final ContentMediaType CONTENT_TYPE;

    @NotNull
    public final List<String> names;

    @NotNull
    public final List<String> values;

    static {
        // Reading the pattern makes sure the media type class is initialised first.
        Regex tokenPattern = ContentMediaType.TOKEN_PATTERN;
        CONTENT_TYPE = ((ContentMediaType.Companion) null).parse("application/x-www-form-urlencoded");
    }

    /**
     * Both lists are copied. values needs at least as many entries as names, since each name index
     * is also used to read values.
     */
    public FormUrlEncodedBody(@NotNull ArrayList encodedNames, @NotNull ArrayList encodedValues) {
        this.names = Lists.immutableCopy(encodedNames);
        this.values = Lists.immutableCopy(encodedValues);
    }

    /**
     * Example: names [a, b] and values [1, 2] produce "a=1&b=2", with 38 as '&' and 61 as '='.
     * That is 7 bytes, which is the count returned in counting mode.
     */
    public final long writeEntries(ByteSink sink, boolean countBytes) {
        SinkBuffer buffer;
        if (countBytes) {
            buffer = new SinkBuffer();
        } else {
            buffer = sink.getBuffer();
        }
        List<String> list = this.names;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.writeByte(38);
            }
            buffer.writeUtf8(list.get(i));
            buffer.writeByte(61);
            buffer.writeUtf8(this.values.get(i));
        }
        // The scratch buffer is cleared after its size is read. A real write returns 0.
        if (countBytes) {
            long j = buffer.size;
            buffer.clear();
            return j;
        }
        return 0L;
    }

    @Override // com.HttpBody
    public final long contentLength() {
        // The null sink is never read, because counting mode uses a new buffer of its own.
        return writeEntries(null, true);
    }

    @Override // com.HttpBody
    @NotNull
    public final ContentMediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override // com.HttpBody
    public final void writeTo(@NotNull ByteSink sink) throws IOException {
        writeEntries(sink, false);
    }

    public static final class Builder {

        @NotNull
        public final ArrayList names = new ArrayList();

        @NotNull
        public final ArrayList values = new ArrayList();
    }
}
