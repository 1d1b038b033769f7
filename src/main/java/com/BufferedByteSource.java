/*
 * Declares a byte source that is also a ReadableByteChannel. One object can be read through typed
 * reads, byte searches, option selection, an InputStream view or the channel API, and getBuffer
 * exposes the buffer behind them. Every read and search method declares IOException, so callers
 * must handle a failing underlying source.
 */
package com;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

/**
 * Source with an internal buffer that can be inspected and consumed directly.
 */
public interface BufferedByteSource extends ByteSource, ReadableByteChannel {

    @NotNull
    String readString(@NotNull Charset charset) throws IOException;

    short readShortLe() throws IOException;

    long indexOf(@NotNull ByteSequence bs) throws IOException;

    /**
     * rangeEquals and the indexOf variants take sequences marked NotNull, so passing null breaks
     * their contract.
     */
    boolean rangeEquals(long offset, @NotNull ByteSequence bytes) throws IOException;

    long indexOfAnyBytes(@NotNull ByteSequence targetBytes) throws IOException;

    long indexOfByteInRange(byte b, long fromIndex, long toIndex) throws IOException;

    int readIntLe() throws IOException;

    @NotNull
    String readUtf8(long byteCount) throws IOException;

    void readTo(@NotNull DataBuffer sink, long byteCount) throws IOException;

    @NotNull
    ByteSequence readByteString(long byteCount) throws IOException;

    long readLongLe() throws IOException;

    @NotNull
    byte[] readByteArray() throws IOException;

    @NotNull
    DataBuffer getBuffer();

    @NotNull
    InputStream inputStream();

    int select(@NotNull SelectOptions options) throws IOException;

    long indexOfBytesFrom(long fromIndex, @NotNull ByteSequence bytes) throws IOException;

    byte readByte() throws IOException;

    void readFully(@NotNull byte[] sink) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    /**
     * request reports availability as a boolean, whereas require returns nothing, so a shortfall
     * from require can surface only as an IOException.
     */
    boolean request(long byteCount) throws IOException;

    void skip(long byteCount) throws IOException;

    long selectAny(@NotNull ByteSink options) throws IOException;

    void require(long byteCount) throws IOException;

    boolean exhausted() throws IOException;

    @NotNull
    String readUtf8Line() throws IOException;
}
