/*
 * HTTP body that streams a response's InputStream into a read channel. Its length comes from the
 * Content-Length header and its content type falls back to octet-stream.
 */
package com;

import java.io.InputStream;

public final class StreamResponseBody extends OutgoingBody.ChannelBody {
    public final Object stream;
    public final Long contentLength;
    public final BodyContentType contentType;

    public StreamResponseBody(ResponseHead response, BodyContentType mediaType, Object stream) {
        super();
        this.stream = stream;

        String lengthHeader = response.headers.get("Content-Length");
        // A missing header gives a null, unknown length, and a non-numeric header throws
        // NumberFormatException from the constructor.
        Long responseContentLength = lengthHeader != null ? Long.valueOf(Long.parseLong(lengthHeader)) : null;
        this.contentLength = responseContentLength;
        if (mediaType == null) {
            BodyContentType anyType = BodyContentType.Defaults.ANY;
            // A null media type defaults to OCTET_STREAM.
            mediaType = BodyContentType.Defaults.OCTET_STREAM;
        }

        this.contentType = mediaType;
    }

    @Override
    public Long getContentLength() {
        return this.contentLength;
    }

    @Override
    public BodyContentType getContentType() {
        return this.contentType;
    }

    @Override
    public ReadChannel readFrom() {
        // stream must be an InputStream, or this cast throws, and each call wraps that same stream
        // in a new channel.
        return StreamChannels.fromStream((InputStream) this.stream);
    }
}
