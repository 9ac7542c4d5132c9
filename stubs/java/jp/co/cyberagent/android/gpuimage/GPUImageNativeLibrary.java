// Stand-in for the GPUImage native library (jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary)
// in the variant this app links, which also meters brightness: the conversion is done in Java.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageNativeLibrary {
    private GPUImageNativeLibrary() {
    }

    /**
     * Converts an NV21 frame to RGBA pixels (R in the lowest byte, as GL_RGBA reads an int
     * buffer on a little-endian device) and meters its brightness. The metered area is a
     * square of a tenth of the frame around (meterX, meterY), or the whole frame when either is
     * negative. Returns how far the mean luma (in percent) falls below target, as a fraction of
     * target: 0 for a frame at or above target, 1 for a black one.
     */
    public static float YUVtoRBGA(byte[] yuv, int width, int height, int meterX, int meterY, int target, int[] out) {
        int frameSize = width * height;
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;
        if (meterX >= 0 && meterY >= 0) {
            int half = Math.max(1, Math.min(width, height) / 20);
            left = Math.max(0, meterX - half);
            top = Math.max(0, meterY - half);
            right = Math.min(width, meterX + half);
            bottom = Math.min(height, meterY + half);
        }
        long lumaSum = 0;
        int lumaCount = 0;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = yuv[y * width + x] & 0xff;
                int uvIndex = uvRow + (x & ~1);
                int v = (yuv[uvIndex] & 0xff) - 128;
                int u = (yuv[uvIndex + 1] & 0xff) - 128;
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                out[y * width + x] = 0xff000000 | (b << 16) | (g << 8) | r;
                if (x >= left && x < right && y >= top && y < bottom) {
                    lumaSum += luma;
                    lumaCount++;
                }
            }
        }
        if (lumaCount == 0 || target <= 0) {
            return 0.0f;
        }
        float percent = lumaSum * 100.0f / (lumaCount * 255.0f);
        return Math.max(0.0f, (target - percent) / target);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
