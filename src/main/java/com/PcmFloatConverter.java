/*
 * Turns integer PCM samples into 32-bit float PCM. configure accepts five encodings and reports
 * encoding 4 as output, or NOT_SET when the input is already encoding 4. queueInput places each
 * sample's bytes in the top bits of an int, and putFloatNormalized scales that int and writes the
 * float bits.
 */
package com;

import java.nio.ByteBuffer;

public final class PcmFloatConverter extends BaseAudioProcessor {

  /**
   * Bit pattern of Float.NaN; putFloatNormalized writes the bits of 0.0f whenever a result matches
   * it.
   */
  public static final int canonicalNanBits = Float.floatToIntBits(Float.NaN);

  @Override
  public final AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat format)
      throws AudioProcessor.UnhandledFormatException {
    int i = format.encoding;
    // Encoding 4 gives NOT_SET instead of a new format, and any encoding outside these five throws
    // UnhandledFormatException.
    if (i == 21
        || i == 1342177280
        || i == 22
        || i == 1610612736
        || i == 4) {
      return i == 4
          ? AudioProcessor.AudioFormat.NOT_SET
          : new AudioProcessor.AudioFormat(format.sampleRate, format.channelCount, 4);
    }
    throw new AudioProcessor.UnhandledFormatException(format);
  }

  // Converts 24- and 32-bit integer PCM (little- or big-endian) to 32-bit float PCM.
  @Override
  public final void queueInput(ByteBuffer byteBuffer) {
    ByteBuffer outputBuffer;
    int iPosition = byteBuffer.position();
    int iLimit = byteBuffer.limit();
    int i = iLimit - iPosition;
    int i2 = this.inputFormat.encoding;
    if (i2 == 21) {
      // Three input bytes become four output bytes, so 6 input bytes need (6 / 3) * 4 = 8. The
      // first byte goes to bits 8–15 and the third to bits 24–31, leaving bits 0–7 zero so the
      // sample spans the full int range.
      outputBuffer = replaceOutputBuffer((i / 3) * 4);
      while (iPosition < iLimit) {
        putFloatNormalized(
            ((byteBuffer.get(iPosition) & 255) << 8)
                | ((byteBuffer.get(iPosition + 1) & 255) << 16)
                | ((byteBuffer.get(iPosition + 2) & 255) << 24),
            outputBuffer);
        iPosition += 3;
      }
    } else if (i2 == 22) {
      // Four bytes in and four out, so the output is the same size as the input; the first byte is
      // least significant.
      outputBuffer = replaceOutputBuffer(i);
      while (iPosition < iLimit) {
        putFloatNormalized(
            (byteBuffer.get(iPosition) & 255)
                | ((byteBuffer.get(iPosition + 1) & 255) << 8)
                | ((byteBuffer.get(iPosition + 2) & 255) << 16)
                | ((byteBuffer.get(iPosition + 3) & 255) << 24),
            outputBuffer);
        iPosition += 4;
      }
    } else if (i2 == 1342177280) {
      // Same sizing as the first three-byte case, but the byte at iPosition is most significant
      // and lands in bits 24–31.
      outputBuffer = replaceOutputBuffer((i / 3) * 4);
      while (iPosition < iLimit) {
        putFloatNormalized(
            ((byteBuffer.get(iPosition + 2) & 255) << 8)
                | ((byteBuffer.get(iPosition + 1) & 255) << 16)
                | ((byteBuffer.get(iPosition) & 255) << 24),
            outputBuffer);
        iPosition += 3;
      }
    } else {
      if (i2 != 1610612736) {
        // Encodings other than the four integer ones end here, without writing output or consuming
        // input.
        Checks.unreachable();
        return;
      }
      outputBuffer = replaceOutputBuffer(i);
      while (iPosition < iLimit) {
        // Reverse byte order of the four-byte case above: the byte at iPosition becomes bits
        // 24–31.
        putFloatNormalized(
            (byteBuffer.get(iPosition + 3) & 255)
                | ((byteBuffer.get(iPosition + 2) & 255) << 8)
                | ((byteBuffer.get(iPosition + 1) & 255) << 16)
                | ((byteBuffer.get(iPosition) & 255) << 24),
            outputBuffer);
        iPosition += 4;
      }
    }
    // Marks all input consumed, then flips the output so it is read from its start.
    byteBuffer.position(byteBuffer.limit());
    outputBuffer.flip();
  }

  public static void putFloatNormalized(int i, ByteBuffer byteBuffer) {
    // The factor is 1 / 2147483647, so Integer.MAX_VALUE maps to 1.0 and 0x40000000 to about 0.5.
    int iFloatToIntBits = Float.floatToIntBits((float) (i * 4.656612875245797E-10d));
    if (iFloatToIntBits == canonicalNanBits) {
      iFloatToIntBits = Float.floatToIntBits(0.0f);
    }
    byteBuffer.putInt(iFloatToIntBits);
  }

}
