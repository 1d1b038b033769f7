/*
 * Reads one JSON object into a DocumentData holding text, font, sizing, justification, colors,
 * stroke settings and an optional box position and size. Each key is matched by its index in
 * NAMES. Keys that never appear keep the defaults set before the loop, and a repeated key
 * overwrites the earlier value. Only the two box points are multiplied by scale; size, line height
 * and stroke width are stored as read.
 */
package com;

import android.graphics.PointF;

import java.io.IOException;

public final class ShapeLayerParser implements ValueParser {
    /**
     * The parser keeps no per-call state, so the single INSTANCE can serve every parse.
     */
    public static final ShapeLayerParser INSTANCE = new ShapeLayerParser();
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "", "", "", "", "", "", "", "", "", "");

    @Override
    public final Object parse(JsonReader reader, float scale) throws IOException {
        reader.beginObject();
        String text = null;
        DocumentData.Justification center = DocumentData.Justification.CENTER;
        float size = 0.0F;
        float lineHeight = 0.0F;
        float baselineShift = 0.0F;
        float strokeWidth = 0.0F;
        DocumentData.Justification justification = center;
        // A missing key leaves zero sizes, tracking and colors, CENTER justification, stroke over
        // fill set to true, and null text, font and box points.
        int tracking = 0;
        int color = 0;
        int strokeColor = 0;
        boolean strokeOverFill = true;
        String fontName = null;
        PointF boxPosition = null;
        PointF boxSize = null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                case 3: {
                    // Out-of-range values fall back to centered text
                    int nextInt = reader.nextInt();
                    // For example, 1 picks values()[1], while 3 or -1 give CENTER.
                    justification = nextInt <= 2 && nextInt >= 0 ? DocumentData.Justification.values()[nextInt] : center;
                    break;
                }
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    color = JsonUtils.jsonToColor(reader);
                    break;
                case 8:
                    strokeColor = JsonUtils.jsonToColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    // Each box value is a two-number array scaled by scale, e.g. [10, 20] with
                    // scale 2 gives (20, 40); endArray follows directly after the second number.
                    boxPosition = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    boxSize = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    reader.endArray();
                    break;
                // An unmatched name is skipped together with its value, so unknown keys don't stop
                // the loop.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The DocumentData is created only after endObject, so a read that fails part way through
        // never produces a half-filled object.
        DocumentData documentData = new DocumentData(0);
        documentData.text = text;
        documentData.fontName = fontName;
        documentData.size = size;
        documentData.justification = justification;
        documentData.tracking = tracking;
        documentData.lineHeight = lineHeight;
        documentData.baselineShift = baselineShift;
        documentData.color = color;
        documentData.strokeColor = strokeColor;
        documentData.strokeWidth = strokeWidth;
        documentData.strokeOverFill = strokeOverFill;
        documentData.boxPosition = boxPosition;
        documentData.boxSize = boxSize;
        return documentData;
    }
}
