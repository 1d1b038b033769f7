/*
 * Base type for JSON values: asJsonObject downcasts or reports an illegal state, asString throws
 * unless a subclass overrides it, and toString writes the element through JsonStreams.write into a
 * StringBuilder with LENIENT strictness.
 */
package com;

import java.io.IOException;

public abstract class JsonElement {
    @Deprecated
    public JsonElement() {
    }

    public final JsonObject asJsonObject() {
        JsonObject jsonObject;
        if (this instanceof JsonObject) {
            jsonObject = (JsonObject) this;
        } else {
            ErrorHelper.throwIllegalState(this, "Not a JSON Object: ");
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Subclasses holding a string value override this; the exception message is just the runtime
     * class's simple name, e.g. JsonObject.
     */
    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public final String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            com.google.gson.stream.b writer = new com.google.gson.stream.b(new JsonStreams.AppendableWriter(sb));
            writer.h = JsonStrictness.LENIENT;
            JsonStreams.write(this, writer);
            return sb.toString();
        } catch (IOException e) {
            CollectionPreconditions.rethrow(e);
            return null;
        }
    }
}
