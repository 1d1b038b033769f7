/*
 * Converts several sample encodings to two-byte output samples. configure accepts eight encoding
 * codes; for any code but 2 it reports an output format with the same rate and channel count and
 * encoding 2. convert sizes the output buffer from the input encoding, then rewrites each input
 * sample as two bytes.
 */
package com;

import java.nio.ByteBuffer;

public final class PcmFormatConverter extends BaseAudioProcessor {
    @Override
    public final AudioProcessor.Format configure(AudioProcessor.Format format) throws AudioProcessor.UnsupportedFormatException {
        int encoding = format.encoding;
        if (encoding != 3 && encoding != 2 && encoding != 268435456 && encoding != 21 && encoding != 1342177280 && encoding != 22 && encoding != 1610612736 && encoding != 4) {
            throw new AudioProcessor.UnsupportedFormatException(format);
        }
        if (encoding != 2) {
            return new AudioProcessor.Format(format.sampleRate, format.channelCount, 2);
        }
        // Input is already in the target encoding, so no output format is set
        return AudioProcessor.Format.NOT_SET;
    }

    @Override
    public final void convert(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // outputSize starts as the input byte count and is scaled by the input bytes per sample.
        // Code 3 reads one byte per sample, so the size doubles. Codes 21 and 1342177280 keep two
        // of every three bytes, so 300 bytes give 200. Codes 4, 22 and 1610612736 halve the size,
        // and 268435456 leaves it unchanged.
        int outputSize = limit - position;
        int inputEncoding = this.inputFormat.encoding;
        if (inputEncoding != 3) {
            if (inputEncoding != 4) {
                if (inputEncoding != 21) {
                    if (inputEncoding != 22) {
                        if (inputEncoding != 268435456) {
                            if (inputEncoding != 1342177280) {
                                if (inputEncoding == 1610612736) {
                                    outputSize /= 2;
                                } else {
                                    AssertionUtils.fail();
                                    return;
                                }
                            } else {
                                outputSize = (outputSize / 3) * 2;
                            }
                        }
                    } else {
                        outputSize /= 2;
                    }
                } else {
                    outputSize = (outputSize / 3) * 2;
                }
            } else {
                outputSize /= 2;
            }
        } else {
            outputSize *= 2;
        }
        ByteBuffer output = replaceOutputBuffer(outputSize);
        int copyEncoding = this.inputFormat.encoding;
        if (copyEncoding == 3) {
            while (position < limit) {
                output.put((byte) 0);
                // Each byte becomes a zero low byte followed by a high byte equal to the value
                // minus 128, e.g. 128 gives 0 and 255 gives 127.
                output.put((byte) ((byteBuffer.get(position) & 255) - 128));
                position++;
            }
        } else if (copyEncoding == 4) {
            while (position < limit) {
                // Floats are clamped to -1..1, scaled by 32767 and written low byte first, e.g.
                // 0.5f becomes 16383.
                short sample = (short) (MathUtils.clamp(byteBuffer.getFloat(position), -1.0f, 1.0f) * 32767.0f);
                output.put((byte) (sample & 255));
                output.put((byte) ((sample >> 8) & 255));
                position += 4;
            }
        } else if (copyEncoding == 21) {
            while (position < limit) {
                // Keeps bytes 1 and 2 of each three-byte sample, in that order, and drops byte 0.
                output.put(byteBuffer.get(position + 1));
                output.put(byteBuffer.get(position + 2));
                position += 3;
            }
        } else if (copyEncoding == 22) {
            while (position < limit) {
                output.put(byteBuffer.get(position + 2));
                output.put(byteBuffer.get(position + 3));
                position += 4;
            }
        } else if (copyEncoding == 268435456) {
            while (position < limit) {
                // This branch and the next two write byte 1 before byte 0 of each sample,
                // reversing their order; for 1342177280 and 1610612736 the remaining bytes are
                // dropped.
                output.put(byteBuffer.get(position + 1));
                output.put(byteBuffer.get(position));
                position += 2;
            }
        } else if (copyEncoding == 1342177280) {
            while (position < limit) {
                output.put(byteBuffer.get(position + 1));
                output.put(byteBuffer.get(position));
                position += 3;
            }
        } else if (copyEncoding == 1610612736) {
            while (position < limit) {
                output.put(byteBuffer.get(position + 1));
                output.put(byteBuffer.get(position));
                position += 4;
            }
        } else {
            AssertionUtils.fail();
            return;
        }
        // Marking all input as consumed and then flipping the output makes the converted bytes
        // readable from position 0.
        byteBuffer.position(byteBuffer.limit());
        output.flip();
    }
}
