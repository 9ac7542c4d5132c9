package com.cm.show.pages.photo.camera.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.show.pages.photo.camera.gles.Texture2dProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Draws the current face sticker over the preview. The sticker's layout items are animated
 * frames, either pinned to the screen (alignScreen) or to key points of each tracked face. The
 * tracker hands faces in from its thread; draw runs on the render thread with GL current.
 * Coordinates are output pixels with y up.
 */
public class FaceLayer {
    private static final float[] IDENTITY = new float[16];
    /** Key points used for a face's width (jaw ends) and roll (pupils). */
    private static final int JAW_LEFT = 0;
    private static final int JAW_RIGHT = 32;
    private static final int PUPIL_LEFT = 104;
    private static final int PUPIL_RIGHT = 105;

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    /** The sticker shown, null for none. */
    public volatile FaceBean currentSticker;
    private ArrayList<LayoutItem> items;
    private long startTime;
    private final Object faceLock = new Object();
    private List<RectF> faceRects;
    private List<PointF[]> facePoints;
    private boolean frontFacing;
    /** The face status last told to the camera page for the current sticker, null before. */
    private FaceDetectStatusEvent detectStatus;
    private Texture2dProgram program;
    /** Textures of the current sticker's frame images, by item folder and frame index. */
    private final Map<String, Integer> textures = new HashMap<>();
    private boolean texturesStale;
    private final FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private final FloatBuffer texBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public FaceLayer() {
        // Bitmap rows are uploaded top first, so the bottom vertices take v = 1.
        texBuffer.put(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f}).position(0);
    }

    /**
     * Shows the sticker whose package is unzipped under the images dir; null, or one without a
     * layout, shows none. Its animation starts over.
     */
    public final void setSticker(FaceBean sticker) {
        ArrayList<LayoutItem> layout = null;
        if (sticker != null && FaceDataMgr.isDownloaded(sticker)) {
            layout = FaceDataMgr.getInstance().loadLayout(sticker.id);
        }
        items = layout;
        currentSticker = layout != null ? sticker : null;
        startTime = SystemClock.uptimeMillis();
        texturesStale = true;
        detectStatus = null;
        updateFaces(null, null, frontFacing);
    }

    /**
     * The faces tracked in the last frame: boxes and 106 key points each, in output pixels. null
     * means no face. While a sticker is shown, the camera page is told when a face is found or
     * lost (it shows its no-face hint meanwhile).
     */
    public final void updateFaces(List<RectF> rects, List<PointF[]> points, boolean front) {
        synchronized (faceLock) {
            faceRects = rects;
            facePoints = points;
            frontFacing = front;
            boolean detected = points != null && !points.isEmpty();
            if (currentSticker != null && (detectStatus == null || detectStatus.isFaceDetected != detected)) {
                FaceDetectStatusEvent event = new FaceDetectStatusEvent();
                event.isFaceDetected = detected;
                event.alreadyPostEventOnce = detectStatus != null;
                detectStatus = event;
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Draws the current frame of every item into the bound framebuffer of the given size.
     */
    public final void draw(int width, int height) {
        if (texturesStale) {
            deleteTextures();
            texturesStale = false;
        }
        FaceBean sticker = currentSticker;
        ArrayList<LayoutItem> layout = items;
        if (sticker == null || layout == null || width <= 0 || height <= 0) {
            return;
        }
        List<PointF[]> points;
        List<RectF> rects;
        synchronized (faceLock) {
            points = facePoints;
            rects = faceRects;
        }
        if (program == null) {
            program = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (LayoutItem item : layout) {
            Bitmap bitmap = frameBitmap(sticker, item, elapsed);
            if (bitmap == null) {
                continue;
            }
            if (!TextUtils.isEmpty(item.alignScreen)) {
                drawOnScreen(item, bitmap, width, height);
            } else if (points != null) {
                int faceCount = item.singleton == 1 ? Math.min(1, points.size()) : points.size();
                for (int i = 0; i < faceCount; i++) {
                    drawOnFace(item, bitmap, points.get(i), rects != null && i < rects.size() ? rects.get(i) : null, width, height);
                }
            }
        }
    }

    /**
     * The item's frame at the elapsed time: looping when animateLoop is set, else holding the last.
     */
    private Bitmap frameBitmap(FaceBean sticker, LayoutItem item, long elapsed) {
        int frame = 0;
        if (item.frameCount > 1) {
            frame = (int) (elapsed / Math.max(1, item.frameDuration));
            frame = item.animateLoop != 0 ? frame % item.frameCount : Math.min(frame, item.frameCount - 1);
        }
        item.lastFrame = item.currentFrame;
        item.currentFrame = frame;
        return FaceDataMgr.getInstance().loadFrameImage(sticker.id, item.folderName, frame);
    }

    private void drawOnScreen(LayoutItem item, Bitmap bitmap, int width, int height) {
        float scale = item.scaleToScreen > 0 ? item.scaleToScreen : 1.0f;
        if (item.baseScreenWidth > 0) {
            scale = scale * width / item.baseScreenWidth;
        }
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        String align = item.alignScreen;
        float left;
        if (align.startsWith("left") || align.endsWith("left")) {
            left = 0;
        } else if (align.startsWith("right") || align.endsWith("right")) {
            left = width - w;
        } else {
            left = (width - w) / 2;
        }
        float bottom;
        if (align.startsWith("left_top") || align.equals(LayoutItem.ALIGN_TOP) || align.startsWith("right_top")) {
            bottom = height - h;
        } else if (align.endsWith("bottom") || align.startsWith("bottom")) {
            bottom = 0;
        } else {
            bottom = (height - h) / 2;
        }
        left += item.offsetScreenX * scale;
        bottom -= item.offsetScreenY * scale;
        drawQuad(item, bitmap, left + w / 2, bottom + h / 2, w, h, 0, w / 2, h / 2, width, height);
    }

    /**
     * Scales the item to the face's width and puts its anchor pixel on the mean of its key points,
     * turned with the line between the pupils.
     */
    private void drawOnFace(LayoutItem item, Bitmap bitmap, PointF[] points, RectF rect, int width, int height) {
        if (points == null || points.length <= PUPIL_RIGHT) {
            return;
        }
        float anchorX = 0;
        float anchorY = 0;
        int count = 0;
        if (item.anchorToKeyPoint != null) {
            for (int index : item.anchorToKeyPoint) {
                if (index >= 0 && index < points.length) {
                    anchorX += points[index].x;
                    anchorY += points[index].y;
                    count++;
                }
            }
        }
        if (count == 0) {
            if (rect == null) {
                return;
            }
            anchorX = rect.centerX();
            anchorY = rect.centerY();
        } else {
            anchorX /= count;
            anchorY /= count;
        }
        float faceWidth = distance(points[JAW_LEFT], points[JAW_RIGHT]);
        float scale = item.scaleToFace > 0 ? item.scaleToFace : 1.0f;
        if (item.baseFaceWidth > 0) {
            scale = scale * faceWidth / item.baseFaceWidth;
        }
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float angle = (float) Math.toDegrees(Math.atan2(points[PUPIL_RIGHT].y - points[PUPIL_LEFT].y,
                points[PUPIL_RIGHT].x - points[PUPIL_LEFT].x));
        // Mirrored points run right to left; keep the sticker upright.
        if (Math.abs(angle) > 90) {
            angle += angle > 0 ? -180 : 180;
        }
        // offsetAnchor is the anchor's pixel in the image, from its top-left corner.
        float pivotX = item.offsetAnchorX * scale;
        float pivotY = h - item.offsetAnchorY * scale;
        drawQuad(item, bitmap, anchorX, anchorY, w, h, angle, pivotX, pivotY, width, height);
    }

    /**
     * Draws the bitmap as a w x h quad whose pivot (from its bottom-left corner) sits at (x, y),
     * turned by angle degrees about it.
     */
    private void drawQuad(LayoutItem item, Bitmap bitmap, float x, float y, float w, float h, float angle,
                          float pivotX, float pivotY, int width, int height) {
        int texture = texture(item.folderName + "/" + item.currentFrame, bitmap);
        if (texture == 0) {
            return;
        }
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float[] corners = {-pivotX, -pivotY, w - pivotX, -pivotY, -pivotX, h - pivotY, w - pivotX, h - pivotY};
        float[] ndc = new float[8];
        for (int i = 0; i < 8; i += 2) {
            float px = x + corners[i] * cos - corners[i + 1] * sin;
            float py = y + corners[i] * sin + corners[i + 1] * cos;
            ndc[i] = px * 2 / width - 1;
            ndc[i + 1] = py * 2 / height - 1;
        }
        vertexBuffer.clear();
        vertexBuffer.put(ndc).position(0);
        program.draw(IDENTITY, vertexBuffer, 4, IDENTITY, texBuffer, texture);
    }

    private int texture(String key, Bitmap bitmap) {
        Integer cached = textures.get(key);
        if (cached != null) {
            return cached;
        }
        if (bitmap.isRecycled()) {
            return 0;
        }
        int id = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE);
        textures.put(key, id);
        return id;
    }

    private static float distance(PointF a, PointF b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void deleteTextures() {
        for (Integer id : textures.values()) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
        }
        textures.clear();
    }

    /**
     * Frees the GL objects; call on the render thread before its context goes.
     */
    public final void release() {
        deleteTextures();
        if (program != null) {
            program.release();
            program = null;
        }
        currentSticker = null;
        items = null;
    }
}
