package com;

public final class UnknownFieldReader extends UnknownFieldAccessor {
    // Both accessors read the field and then always throw a NullPointerException.
    @Override
    public final UnknownFieldSet getFromMessage(Object obj) {
        UnknownFieldSet unknownFields = ((LiteMessage) obj).unknownFields;
        throw null;
    }

    @Override
    public final void makeImmutable(Object obj) {
        UnknownFieldSet unknownFields = ((LiteMessage) obj).unknownFields;
        throw null;
    }
}
