/*
 * Converts the document behind a Uri into a FileData that holds base64 text and an extension, and
 * runs the work on the IO dispatcher. Files whose extension is not an image type are read whole
 * and encoded as they are. Images are decoded, scaled down, recompressed to JPEG under a size
 * budget and written to a temporary cache file. The original EXIF tags are copied into that file
 * before it is read back and encoded. An IOException at any step is logged and gives null.
 */
package com.pellaza.documentUtils.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import androidx.exifinterface.media.ExifInterface

import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.FileData

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertDocumentToFileData(private val context: Context) : suspend (Uri) -> FileData? {

    /**
     * Moves the blocking stream reads, bitmap work and file writes onto Dispatchers.IO.
     */
    override suspend fun invoke(uri: Uri) = withContext(Dispatchers.IO) { this@ConvertDocumentToFileData.convertDocumentOnIo(uri) }

    /**
     * An image is scaled down, compressed to JPEG (keeping its EXIF) and sent as base64; any other
     * document is sent as it is. Null when the document can't be read.
     */
    private fun convertDocumentOnIo(uri: Uri): FileData? = try {
        val resolver = context.contentResolver
        // The image check uses only the file extension, so an image whose name lacks a known image
        // extension is sent as raw bytes.
        if (!uri.isImageFile(context)) {
            // If openInputStream returns null, the result is null; an unknown extension becomes an
            // empty string; NO_WRAP keeps the base64 text on one line.
            resolver.openInputStream(uri)?.use { it.readBytes() }?.let { bytes ->
                FileData(Base64.encodeToString(bytes, Base64.NO_WRAP), uri.getFileExtension(context).orEmpty())
            }
        } else {
            // BitmapFactory.decodeStream returns null for data it can't decode, and the whole
            // conversion then returns null.
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let { source ->
                val width = source.width.toFloat()
                val height = source.height.toFloat()
                FbsLog.d { "Scaled document image: source size: $width x $height" }
                // The scale is capped at 1, so images are only ever shrunk: 4000x3000 gives
                // 2048/4000 = 0.512 and becomes 2048x1536, while 1000x800 stays as it is.
                val scale = minOf(1f, MAX_IMAGE_SIDE / maxOf(width, height))
                // coerceAtLeast(1) keeps very thin images valid for createScaledBitmap, which
                // rejects a side of 0: for 10000x1, 1 * 0.2048 rounds down to 0 and is raised to
                // 1.
                val scaled = Bitmap.createScaledBitmap(source, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)

                fun compress(quality: Int) =
                    ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
                var quality = MAX_QUALITY
                var bytes = compress(quality)
                // Quality goes 90, 80 and so on down to 30, at most seven encodings. If the image
                // is still over 2,097,152 bytes at quality 30, those bytes are kept anyway.
                while (bytes.size > MAX_IMAGE_BYTES && quality > MIN_QUALITY) {
                    quality -= QUALITY_STEP
                    bytes = compress(quality)
                }
                FbsLog.d { "Compressed document image. Final quality = $quality" }

                // A real file is needed because ExifInterface saves attributes to a file; it is
                // created in the cache directory.
                val file = File.createTempFile("document", ".jpg", context.cacheDir)
                try {
                    file.writeBytes(bytes)
                    // The first stream was used up by decoding, so the original is opened again to
                    // read its EXIF. If it opens as null, the JPEG is sent without copied tags.
                    resolver.openInputStream(uri)?.use { copyExifAttributes(ExifInterface(it), ExifInterface(file)) }
                    // The bytes are read back from the file and not taken from `bytes`, so the
                    // encoded data includes the EXIF written by saveAttributes.
                    FileData(Base64.encodeToString(file.readBytes(), Base64.NO_WRAP), "jpg")
                } finally {
                    // Runs even when the EXIF copy throws, so no temporary file is left in the
                    // cache.
                    file.delete()
                }
            }
        }
    } catch (e: IOException) {
        // Only IOException is caught here; any other exception type goes on to the caller of
        // invoke.
        FbsLog.e(throwable = e)
        null
    }

    /**
     * MAX_IMAGE_BYTES is 2 * 1024 * 1024 = 2,097,152 bytes; the quality steps of 10 from 90 to 30
     * give seven levels at most.
     */
    private companion object {
        const val MAX_IMAGE_SIDE = 2048f
        const val MAX_IMAGE_BYTES = 2 * 1024 * 1024
        const val MAX_QUALITY = 90
        const val MIN_QUALITY = 30
        const val QUALITY_STEP = 10

        // Fallback tag names, used when the attributes field cannot be read
        val exifTagNames = listOf(
            "ImageWidth",
            "ImageLength",
            "Make",
            "Model",
            "Orientation",
            "DateTime",
            "GPSAltitudeRef",
            "GPSLongitudeRef",
            "GPSLatitudeRef",
            "GPSAltitude",
            "GPSDateStamp",
            "BitsPerSample",
            "Compression",
            "PhotometricInterpretation",
            "ImageDescription",
            "StripOffsets",
            "SamplesPerPixel",
            "RowsPerStrip",
            "StripByteCounts",
            "XResolution",
            "YResolution",
            "PlanarConfiguration",
            "ResolutionUnit",
            "Software",
            "Artist",
            "Copyright",
            "TransferFunction",
            "WhitePoint",
            "PrimaryChromaticities",
            "ReferenceBlackWhite",
            "ImageUniqueID",
            "GPSVersionID",
            "GPSSatellites",
            "GPSStatus",
            "GPSMeasureMode",
            "GPSDOP",
            "GPSSpeedRef",
            "GPSSpeed",
            "GPSTrackRef",
            "GPSTrack",
            "GPSImgDirectionRef",
            "GPSImgDirection",
            "GPSMapDatum",
            "GPSDestLatitudeRef",
            "GPSDestBearingRef",
            "GPSDestBearing",
            "GPSDestDistanceRef",
            "GPSDestDistance",
            "GPSDifferential",
            "NewSubfileType",
            "SubfileType",
            "Xmp"
        )

        /**
         * Copy some EXIF tags from the given ExifInterface to the target ExifInterface.
         * This method then applies changes to the EXIF in the destination.
         * Does nothing if either of them is null.
         * @param source ExifInterface to copy attributes from
         * @param target ExifInterface to copy attributes to
         */
        @SuppressLint // Exception is caught and unsupported properties are ignored
        @Throws(IOException::class)
        fun copyExifAttributes(source: ExifInterface?, target: ExifInterface?) {
            if (source == null || target == null) return
            try {
                // Reflection on the private mAttributes field of the source's runtime class lets
                // every tag the source holds be copied, not only a fixed list.
                val mAttributesField = source::class.java.getDeclaredField("mAttributes")
                mAttributesField.isAccessible = true
                // Each map in the array is keyed by tag name, and only the keys are used here.
                val mAttributesArray = mAttributesField.get(source) as Array<HashMap<String, *>>
                mAttributesArray.forEach { attributesMap ->
                    attributesMap.entries.forEach { entry ->
                        val tag = entry.key
                        // Values are read through the public getAttribute, so they are copied in
                        // the string form that setAttribute accepts, and tags that read as null
                        // are skipped.
                        val value = source.getAttribute(tag)
                        if (value != null) {
                            target.setAttribute(tag, value)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in the reflection path (missing field, denied access, failed cast)
                // falls back to the fixed exifTagNames list.
                exifTagNames.forEach { tag ->
                    val value = source.getAttribute(tag)
                    if (value != null) {
                        target.setAttribute(tag, value)
                    }
                }
            }
            // Writes the tags into the target file. An IOException here reaches
            // convertDocumentOnIo, which logs it and returns null.
            target.saveAttributes()
        }
    }
}
