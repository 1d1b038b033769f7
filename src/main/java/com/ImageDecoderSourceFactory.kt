/*
 * Chooses an ImageDecoder.Source for an ImageSource, or returns null when none can be made. A
 * source on the FILE file system with a path is decoded from that file; otherwise the kind of its
 * metadata picks the asset, file descriptor, resource or byte buffer form, each with its own
 * platform or package check.
 */
package com

import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

fun createImageDecoderSource(source: ImageSource, options: ImageContext, allowDirectByteBuffer: Boolean): ImageDecoder.Source? {
    // Identity check; a FILE source whose path is null falls through to the metadata.
    if (source.fileSystem === FileSystemType.FILE) {
        val file = source.pathOrNull()
        if (file != null) {
            return ImageDecoder.createSource(file.toFile())
        }
    }

    val keyImageDecoderSource = source.metadata()

    return when (keyImageDecoderSource) {
        is ImageAssetSource -> {
            ImageDecoder.createSource(options.context.assets, keyImageDecoderSource.path)
        }

        is ImageFileDescriptorSource -> {
            // Below API 29, or when the seek throws ErrnoException, no source is returned.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    val descriptor = keyImageDecoderSource.descriptor
                    // Rewind to the start of the asset before the decoder reads it.
                    Os.lseek(descriptor.fileDescriptor, descriptor.startOffset, OsConstants.SEEK_SET)
                    ImageDecoder.createSource(FileDescriptorInputStream(descriptor))
                } catch (e: ErrnoException) {
                    null
                }
            } else {
                null
            }
        }

        is ImageResourceSource -> {
            // Resources from any package other than the context's own give null.
            if (keyImageDecoderSource.packageName == options.context.packageName) {
                ImageDecoder.createSource(options.context.resources, keyImageDecoderSource.resId)
            } else {
                null
            }
        }

        is ImageByteBufferSource -> {
            // Below API 30 with allowDirectByteBuffer true, a non-direct buffer gives null; in
            // every other case the buffer is used.
            if (Build.VERSION.SDK_INT >= 30 || !allowDirectByteBuffer || keyImageDecoderSource.buffer.isDirect) {
                ImageDecoder.createSource(keyImageDecoderSource.buffer)
            } else {
                null
            }
        }

        else -> {
            null
        }
    }
}
