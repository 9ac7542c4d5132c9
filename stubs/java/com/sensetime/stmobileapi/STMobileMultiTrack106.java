// Stand-in for the SenseTime mobile SDK (com.sensetime.stmobileapi.STMobileMultiTrack106), a
// native device-like face tracker no registry serves. A plain stand-in: it finds no real faces.
// It reports one face, placed over the bright part of the frame's luma plane, with 106 points
// laid out on a fixed face template. A frame without contrast has no face.
package com.sensetime.stmobileapi;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

public class STMobileMultiTrack106 {
    public static final int ST_MOBILE_TRACKING_DEFAULT_CONFIG = 0;
    /** Luma spread below this counts as a blank frame. */
    private static final int MIN_CONTRAST = 16;

    public STMobileMultiTrack106(Context context, int config) {
    }

    /**
     * Tracks faces in the luma plane of an NV21 frame. direction 0-3 is the quarter turns the
     * frame is rotated from upright; the face template is turned the same way. Returns an empty
     * array when there is no face.
     */
    public STMobile106[] track(byte[] image, int direction, int width, int height) {
        if (image == null || image.length < width * height) {
            return new STMobile106[0];
        }
        // Sample every 4th pixel for the range and the mean.
        int min = 255;
        int max = 0;
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                int luma = image[y * width + x] & 0xff;
                min = Math.min(min, luma);
                max = Math.max(max, luma);
                sum += luma;
                count++;
            }
        }
        if (count == 0 || max - min < MIN_CONTRAST) {
            return new STMobile106[0];
        }
        int mean = (int) (sum / count);
        // Centroid and spread of the pixels brighter than the mean.
        long sx = 0;
        long sy = 0;
        long sxx = 0;
        long syy = 0;
        int n = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                if ((image[y * width + x] & 0xff) > mean) {
                    sx += x;
                    sy += y;
                    sxx += (long) x * x;
                    syy += (long) y * y;
                    n++;
                }
            }
        }
        if (n == 0) {
            return new STMobile106[0];
        }
        float cx = (float) sx / n;
        float cy = (float) sy / n;
        float devX = (float) Math.sqrt(Math.max(0, (double) sxx / n - cx * cx));
        float devY = (float) Math.sqrt(Math.max(0, (double) syy / n - cy * cy));
        // The face is as wide as twice the spread, kept within the frame.
        float size = Math.max(Math.min(width, height) / 6.0f, Math.min(2 * Math.max(devX, devY), Math.min(width, height)));
        cx = Math.max(size / 2, Math.min(width - size / 2, cx));
        cy = Math.max(size / 2, Math.min(height - size / 2, cy));
        PointF[] points = new PointF[106];
        for (int i = 0; i < 106; i++) {
            float[] unit = templatePoint(i);
            float ux = unit[0];
            float uy = unit[1];
            // Turn the upright template by the frame's direction.
            for (int turn = 0; turn < (direction & 3); turn++) {
                float t = ux;
                ux = -uy;
                uy = t;
            }
            points[i] = new PointF(cx + ux * size / 2, cy + uy * size / 2);
        }
        Rect rect = new Rect((int) (cx - size / 2), (int) (cy - size / 2), (int) (cx + size / 2), (int) (cy + size / 2));
        return new STMobile106[]{new STMobile106(rect, points)};
    }

    /**
     * Point i of an upright face in a unit box (-1..1, y down): 0-32 jaw contour, 33-42 brows,
     * 43-51 nose bridge and bottom, 52-63 eyes, 64-71 inner brows, 72-83 eye lids and nose wings,
     * 84-103 lips, 104-105 pupils.
     */
    private static float[] templatePoint(int i) {
        if (i <= 32) {
            double angle = Math.PI * i / 32;
            return new float[]{(float) -Math.cos(angle), (float) (0.1 + 0.85 * Math.sin(angle))};
        }
        if (i <= 42) {
            int k = i - 33;
            float side = k < 5 ? -1 : 1;
            return new float[]{side * (0.2f + 0.12f * (k % 5)), -0.45f};
        }
        if (i <= 51) {
            int k = i - 43;
            return k < 4 ? new float[]{0, -0.3f + 0.12f * k} : new float[]{-0.16f + 0.08f * (k - 4), 0.2f};
        }
        if (i <= 63) {
            int k = i - 52;
            float side = k < 6 ? -1 : 1;
            double angle = 2 * Math.PI * (k % 6) / 6;
            return new float[]{side * 0.4f + (float) Math.cos(angle) * 0.12f, -0.25f + (float) Math.sin(angle) * 0.05f};
        }
        if (i <= 71) {
            int k = i - 64;
            float side = k < 4 ? -1 : 1;
            return new float[]{side * (0.2f + 0.12f * (k % 4)), -0.4f};
        }
        if (i <= 83) {
            int k = i - 72;
            float side = k % 2 == 0 ? -1 : 1;
            return k < 6 ? new float[]{side * 0.4f, -0.3f + 0.03f * (k / 2)} : new float[]{side * 0.14f, 0.05f + 0.04f * ((k - 6) / 2)};
        }
        if (i <= 103) {
            int k = i - 84;
            int ring = k < 12 ? 12 : 8;
            int pos = k < 12 ? k : k - 12;
            float radius = k < 12 ? 0.3f : 0.18f;
            double angle = Math.PI + 2 * Math.PI * pos / ring;
            return new float[]{(float) Math.cos(angle) * radius, 0.5f + (float) Math.sin(angle) * radius / 3};
        }
        return new float[]{i == 104 ? -0.4f : 0.4f, -0.25f};
    }
}
