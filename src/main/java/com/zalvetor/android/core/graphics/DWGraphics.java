/*
 * Wraps one Android Canvas and draws text, whole or scaled bitmaps, bitmap regions with mirror and
 * rotation codes, and filled or stroked shapes onto it. All shape and bitmap calls share one
 * Paint, one Matrix and two scratch rectangles. Every bitmap call resets the Paint, so a color set
 * earlier must be set again after drawing a bitmap. The clip is tracked in m_clip and kept in step
 * with one saved canvas state, so drawRegion narrows the clip and it stays narrowed until setClip,
 * clear or reset changes it. A canvas must exist, from the Bitmap constructor or setCanvas, before
 * any drawing, clipping or reset. Static counters record bitmap draw cost when DEBUG_GRAPHICS is
 * on.
 */
package com.zalvetor.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

public class DWGraphics implements ITrans {

    /**
     * Fetched once when the class loads. Both init methods and reset put every instance back on
     * this font.
     */
    private static final DWFont DefaultFont = DWFont.getDefaultFont();

    /**
     * Target bitmap when built from a Bitmap or retargeted by setBitmap. It stays null after the
     * no-arg constructor.
     */
    private Bitmap m_bitmap;
    /**
     * Null after the no-arg constructor until setCanvas is called. Every draw, clip and reset call
     * dereferences it.
     */
    private Canvas m_canvas;
    /**
     * The single paint used by shape fills, strokes and bitmap draws. Each bitmap call resets it,
     * which wipes any color, alpha, style or anti-alias set before.
     */
    private Paint m_paint;
    /**
     * Rebuilt from identity on every scaled or region bitmap draw, so no transform carries from
     * one call to the next.
     */
    private Matrix m_matrix;
    /**
     * Scratch rectangles that the int and float shape methods overwrite on each call. fillRect2
     * also leaves m_rect grown by its border loop.
     */
    private Rect m_rect;
    private RectF m_rectF;
    /**
     * The last clip rectangle requested. setClip compares each new request against it to decide
     * whether the canvas must be restored to its saved state first.
     */
    private RectF m_clip;
    private DWFont m_font;
    /**
     * Surface size used only by clear. It comes from the screen size or the bitmap, and setCanvas
     * leaves it unchanged.
     */
    private int m_width;
    private int m_height;
    /**
     * Reused for grey bitmap draws. It is reset before setSaturation so no earlier matrix leaks
     * in.
     */
    private ColorMatrix m_colorMatrix;
    private ColorMatrixColorFilter m_colorMatrixFilter;

    static {
        // Turns the bitmap timing counters off by default. Other code flips the public flag to
        // collect them.
        DEBUG_GRAPHICS = false;
    }

    public static boolean DEBUG_GRAPHICS;
    /**
     * Running totals, only updated while DEBUG_GRAPHICS is true: nanoseconds spent inside
     * Canvas.drawBitmap, source pixels drawn (width times height of the whole bitmap, even for
     * regions), and number of draws. Nothing here resets them.
     */
    public static long DrawBitmapTimes;
    public static long DrawBitmapSquareAmount;
    public static long DrawBitmapCount;

    /**
     * Builds a context with no canvas yet, sized to the screen. setCanvas must follow before any
     * drawing or reset.
     */
    public DWGraphics() {
        initDWGraphics();
    }

    /**
     * Builds a context that draws into the given bitmap through a new Canvas.
     */
    public DWGraphics(Bitmap bitmap) {
        initDWGraphics(bitmap);
    }

    /**
     * Allocates paint, matrices and scratch rectangles, but leaves m_canvas and m_clip unset.
     */
    public void initDWGraphics() {
        m_matrix = new Matrix();
        m_colorMatrix = new ColorMatrix();

        m_width = DWGameManager.Screen_Width;
        m_height = DWGameManager.Screen_Height;
        m_paint = new Paint();
        m_rect = new Rect();
        m_rectF = new RectF();
        m_font = DefaultFont;
        // Only m_paint gets the typeface. The drawString methods draw with the font's own paint,
        // not this one.
        m_paint.setTypeface(m_font.getTypeface());
    }

    /**
     * Sets up a canvas over the bitmap and records its full area as the starting clip.
     */
    public void initDWGraphics(Bitmap bitmap) {
        m_bitmap = bitmap;
        m_matrix = new Matrix();
        m_colorMatrix = new ColorMatrix();
        m_canvas = new Canvas(m_bitmap);
        m_width = m_bitmap.getWidth();
        m_height = m_bitmap.getHeight();
        // On a fresh canvas the clip bounds are the whole bitmap, so a 320x240 bitmap gives m_clip
        // 0,0,320,240.
        m_clip = new RectF(m_canvas.getClipBounds());
        m_canvas.clipRect(m_clip);
        // This saved state is the one setClip restores to when a request lies outside the current
        // clip.
        m_canvas.save(Canvas.CLIP_SAVE_FLAG);

        m_paint = new Paint();
        m_rect = new Rect();
        m_rectF = new RectF();
        m_font = DefaultFont;
        m_paint.setTypeface(m_font.getTypeface());
    }

    /**
     * Resets paint, matrix, color matrix and font. It then takes the canvas's current clip bounds
     * as the new baseline and saves that state.
     */
    public void reset() {
        m_paint.reset();
        m_matrix.reset();
        m_colorMatrix.reset();
        // The bounds read here reflect whatever clip is active right now, so a clip narrowed by
        // drawRegion becomes the new baseline.
        m_clip = new RectF(m_canvas.getClipBounds());
        setFont(DefaultFont);
        m_canvas.clipRect(m_clip);
        m_canvas.save(Canvas.CLIP_SAVE_FLAG);
    }

    /**
     * Retargets the existing canvas to another bitmap. It updates the size used by clear and
     * re-derives the clip from the new canvas state. m_canvas must already exist.
     */
    public void setBitmap(Bitmap bitmap) {
        m_bitmap = bitmap;
        m_canvas.setBitmap(bitmap);
        m_width = m_bitmap.getWidth();
        m_height = m_bitmap.getHeight();
        m_clip = new RectF(m_canvas.getClipBounds());
        m_canvas.clipRect(m_clip);
        m_canvas.save(Canvas.CLIP_SAVE_FLAG);
    }

    /**
     * Adopts a canvas supplied from outside, such as a view's draw canvas. Its current clip
     * becomes the baseline and is saved. m_width and m_height are not updated.
     */
    public void setCanvas(Canvas canvas) {
        m_canvas = canvas;
        m_clip = new RectF(m_canvas.getClipBounds());
        m_canvas.clipRect(m_clip);
        m_canvas.save(Canvas.CLIP_SAVE_FLAG);
    }

    /**
     * Returns the live paint, so changes made through it affect later shape draws until the next
     * bitmap call resets it.
     */
    public Paint getPaint() {
        return m_paint;
    }

    public Canvas getCanvas() {
        return m_canvas;
    }

    /**
     * 设置图形内当前文字画笔 Sets the text paint to be used for drawing text.
     */
    public void setFont(DWFont font) {
        // Only the reference changes. m_paint's typeface keeps whatever init set.
        m_font = font;
    }

    /**
     * 返回当前用于在这个图形内容的字体的高度，以像素为单位 Returns the height, in pixels, of text with
     * current font.
     */
    public int getFontHeight() {
        return m_font.getHeight();
    }

    /**
     * 设置剪辑区域 Sets the clip rectangle.
     */
    public void setClip(RectF rect) {
        // Turns right and bottom into width and height for the four-argument form.
        setClip(rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * 设置剪辑区域；新区域超出当前剪辑范围时，先恢复已保存的画布状态再重新保存。
     */
    public void setClip(float x, float y, float w, float h) {
        // The request is outside the current clip on any side. Because canvas clips only ever
        // intersect, a larger area can only be drawn after going back to the saved state.
        if (x < m_clip.left || x + w > m_clip.right || y < m_clip.top
                || y + h > m_clip.bottom) {
            try {
                // Restores to the state saved by init, reset, setBitmap or setCanvas and saves
                // again at once, so a later widening can restore again. Example: with a clip of
                // 10,10,20,20, a request for 50,50,20,20 lies outside, so it restores first and
                // then clips to 50..70. A request for 12,12,5,5 lies inside and just intersects.
                if (m_canvas.getSaveCount() > 0) {
                    m_canvas.restore();
                    m_canvas.save(Canvas.CLIP_SAVE_FLAG);
                }
            } catch (Exception e) {
                // A failed restore is only logged. The new clip still gets intersected with
                // whatever state the canvas is in.
                Tools.debug(e);
            }
        }

        // m_clip now holds the requested rectangle even when that rectangle is larger than the
        // area the canvas actually allows.
        m_clip.left = x;
        m_clip.top = y;
        m_clip.right = x + w;
        m_clip.bottom = y + h;

        m_canvas.clipRect(m_clip);
    }

    public float getClipX() {
        return m_clip.left;
    }

    public float getClipY() {
        return m_clip.top;
    }

    public float getClipWidth() {
        return m_clip.width();
    }

    public float getClipHeight() {
        return m_clip.height();
    }

    /**
     * Returns the live rectangle. Editing it changes what setClip compares against, but not the
     * canvas clip.
     */
    public RectF getClipRect() {
        return m_clip;
    }

    /**
     * Draws text with the current font, using anchor to pick which point x,y marks. Anchors 0 and
     * 20 put the text's top at y. Anchor 36 puts its bottom at y. Anchors 33 and 17 center it
     * horizontally, and 40 and 24 right-align it, at the bottom or top respectively. Example: with
     * width 60, ascent -12 and descent 3, anchor 33 at (100,100) draws from x=70 with the baseline
     * at 97.
     */
    public void drawString(String text, int color, int x, int y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    // Android font ascent is negative, so subtracting it moves the baseline down
                    // by the ascent height. With ascent -12 and y=100 the baseline lands at 112.
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (m_font.stringWidth(text) / 2f);
                    // Descent is positive, so subtracting it lifts the baseline until the
                    // descenders end at y.
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                // Any other anchor throws. A null text returns before the anchor is checked, so it
                // never throws.
                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = m_font.getPaint();
            // Saves the font paint's flags and replaces them with anti-aliasing alone, clearing
            // any other flag for this draw. The flags are restored afterward.
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The color is not restored, so it stays on the font's paint after the call.
            tp.setColor(color);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setFlags(tempFlags);
        }
    }

    /**
     * Same anchor rules as the int version, for fractional positions.
     */
    public void drawString(String text, int color, float x, float y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = m_font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(color);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setFlags(tempFlags);
        }
    }

    /**
     * Draws the text twice at the same spot: first filled and stroked in colorBack with stroke
     * width 2, which extends the glyphs about a pixel outward, then filled in colorFore on top,
     * which leaves an outline.
     */
    public void drawShadowString(String text, int colorBack, int colorFore,
                                 int x, int y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = m_font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setStyle(Style.FILL_AND_STROKE);
            tp.setColor(colorBack);
            tp.setStrokeWidth(2);

            m_canvas.drawText(text, rx, ry, tp);

            // The second pass uses fill only, so colorBack stays visible just in the stroked
            // margin.
            tp.setStyle(Style.FILL);
            tp.setColor(colorFore);

            m_canvas.drawText(text, rx, ry, tp);

            // Only the flags are restored. The font paint is left with FILL style, stroke width 2
            // and colorFore.
            tp.setFlags(tempFlags);
        }
    }

    /**
     * Float-coordinate form of the outlined text draw, with the same anchors and the same paint
     * side effects.
     */
    public void drawShadowString(String text, int colorBack, int colorFore,
                                 float x, float y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= m_font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (m_font.stringWidth(text) / 2f);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= m_font.stringWidth(text);
                    ry -= m_font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = m_font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setStyle(Style.FILL_AND_STROKE);
            tp.setColor(colorBack);
            tp.setStrokeWidth(2);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setStyle(Style.FILL);
            tp.setColor(colorFore);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setFlags(tempFlags);
        }
    }

    /**
     * Uses the given font for measuring and drawing. m_font is left untouched.
     */
    public void drawString(DWFont font, String text, int color, int x, int y,
                           int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(color);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setFlags(tempFlags);
        }
    }

    /**
     * Float-coordinate form of drawing with an explicit font.
     */
    public void drawString(DWFont font, String text, int color, float x,
                           float y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(color);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setFlags(tempFlags);
        }
    }

    /**
     * Outlined text with an explicit font. It follows the same two-pass order and leaves the same
     * paint state as the current-font version.
     */
    public void drawShadowString(DWFont font, String text, int colorBack,
                                 int colorFore, int x, int y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }
            TextPaint tp = font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setStyle(Style.FILL_AND_STROKE);
            tp.setColor(colorBack);
            tp.setStrokeWidth(2);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setStyle(Style.FILL);
            tp.setColor(colorFore);

            m_canvas.drawText(text, rx, ry, tp);
            tp.setFlags(tempFlags);
        }
    }

    /**
     * Float-coordinate form of outlined text with an explicit font.
     */
    public void drawShadowString(DWFont font, String text, int colorBack,
                                 int colorFore, float x, float y, int anchor) {
        if (text != null) {
            float rx = x, ry = y;
            switch (anchor) {
                case 0:
                case 20:
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 33:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 40:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().descent;
                    break;

                case 36:
                    ry -= font.getFontMetrics().descent;
                    break;

                case 17:
                    rx -= (font.stringWidth(text) / 2f);
                    ry -= font.getFontMetrics().ascent;
                    break;

                case 24:
                    rx -= font.stringWidth(text);
                    ry -= font.getFontMetrics().ascent;
                    break;

                default:
                    throw new IllegalArgumentException(
                            "drawString() parameter error!");
            }

            TextPaint tp = font.getPaint();
            int tempFlags = tp.getFlags();
            tp.setFlags(Paint.ANTI_ALIAS_FLAG);
            tp.setStyle(Style.FILL_AND_STROKE);
            tp.setColor(colorBack);
            tp.setStrokeWidth(2);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setStyle(Style.FILL);
            tp.setColor(colorFore);

            m_canvas.drawText(text, rx, ry, tp);

            tp.setFlags(tempFlags);
        }
    }

    /**
     * Draws the bitmap at its own size, and anchor picks which point of it sits at x,y. Anchor 3
     * centers it. 33 and 40 put the bottom center or bottom right there. 17 and 24 put the top
     * center or top right. 6 and 10 put the left or right middle. 36 puts the bottom left, and 0
     * and 20 put the top left.
     */
    public void drawBitmap(Bitmap bitmap, float x, float y, int anchor) {
        // Clears any color, alpha or filter so the bitmap draws unmodified. The same reset also
        // wipes state that shape calls relied on.
        m_paint.reset();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        switch (anchor) {
            case 3:
                // w and h are ints, so halving truncates. A 5-pixel-wide bitmap shifts by 2, not
                // 2.5.
                x -= w / 2;
                y -= h / 2;
                break;

            case 33:
                x -= w / 2;
                y -= h;
                break;

            case 40:
                x -= w;
                y -= h;
                break;

            case 17:
                x -= w / 2;
                break;

            case 24:
                x -= w;
                break;

            case 6:
                y -= h / 2;
                break;

            case 10:
                x -= w;
                y -= h / 2;
                break;

            case 0:
            case 20:
                break;
            case 36:
                y -= h;
                break;
            // Unlisted anchors throw before anything is drawn.
            default:
                throw new IllegalArgumentException(
                        "drawBitmap() parameter error!");
        }

        // Times only the drawBitmap call itself, so the anchor math is not counted.
        if (DWGraphics.DEBUG_GRAPHICS) {
            long startTime = System.nanoTime();
            m_canvas.drawBitmap(bitmap, x, y, m_paint);
            long endTime = System.nanoTime();
            DrawBitmapTimes += endTime - startTime;
            DrawBitmapSquareAmount += bitmap.getWidth() * bitmap.getHeight();
            DrawBitmapCount++;
        } else {
            m_canvas.drawBitmap(bitmap, x, y, m_paint);
        }
    }

    /**
     * Like the plain draw, but drawGrey adds a filter that removes all color.
     */
    public void drawBitmap(Bitmap bitmap, float x, float y, int anchor, boolean drawGrey) {
        m_paint.reset();
        if (drawGrey) {
            m_colorMatrix.reset();
            // Saturation 0 maps each pixel to its luminance, and alpha is kept.
            m_colorMatrix.setSaturation(0);
            ColorMatrixColorFilter m_colorMatrixFilter = new ColorMatrixColorFilter(m_colorMatrix);
            m_paint.setColorFilter(m_colorMatrixFilter);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        switch (anchor) {
            case 3:
                x -= w / 2;
                y -= h / 2;
                break;

            case 33:
                x -= w / 2;
                y -= h;
                break;

            case 40:
                x -= w;
                y -= h;
                break;

            case 17:
                x -= w / 2;
                break;

            case 24:
                x -= w;
                break;

            case 6:
                y -= h / 2;
                break;

            case 10:
                x -= w;
                y -= h / 2;
                break;

            case 0:
            case 20:
                break;
            case 36:
                y -= h;
                break;
            default:
                throw new IllegalArgumentException("drawBitmap() parameter error!");
        }

        if (DWGraphics.DEBUG_GRAPHICS) {
            long startTime = System.nanoTime();
            m_canvas.drawBitmap(bitmap, x, y, m_paint);
            long endTime = System.nanoTime();
            DrawBitmapTimes += endTime - startTime;
            DrawBitmapSquareAmount += bitmap.getWidth() * bitmap.getHeight();
            DrawBitmapCount++;
        } else {
            m_canvas.drawBitmap(bitmap, x, y, m_paint);
        }
    }

    /**
     * Stretches the whole bitmap to w by h. The anchor offsets use the target size, not the
     * bitmap's own size.
     */
    public void drawBitmap(Bitmap bitmap, float x, float y, float w, float h, int anchor) {
        m_paint.reset();
        m_matrix.reset();

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        switch (anchor) {
            case 3:
                x -= w / 2;
                y -= h / 2;
                break;

            case 33:
                x -= w / 2;
                y -= h;
                break;

            case 40:
                x -= w;
                y -= h;
                break;

            case 17:
                x -= w / 2;
                break;

            case 24:
                x -= w;
                break;

            case 6:
                y -= h / 2;
                break;

            case 10:
                x -= w;
                y -= h / 2;
                break;

            case 0:
            case 20:
                break;
            case 36:
                y -= h;
                break;
            default:
                throw new IllegalArgumentException("drawBitmap() parameter error!");
        }

        // Float division. A 32x32 bitmap drawn at 64x48 gives scales of 2 and 1.5. A zero-sized
        // bitmap would divide by zero.
        float scaleX = w / bw;
        float scaleY = h / bh;
        // Scale comes before the translate, so x and y stay in screen pixels and are not
        // multiplied by the scale.
        m_matrix.postScale(scaleX, scaleY);
        m_matrix.postTranslate(x, y);

        if (DWGraphics.DEBUG_GRAPHICS) {
            long startTime = System.nanoTime();
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
            long endTime = System.nanoTime();
            DrawBitmapTimes += endTime - startTime;
            DrawBitmapSquareAmount += bitmap.getWidth() * bitmap.getHeight();
            DrawBitmapCount++;
        } else {
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
        }
    }

    /**
     * Scaled draw with the optional desaturating filter. The steps are in the same order as the
     * ungreyed version.
     */
    public void drawBitmap(Bitmap bitmap, float x, float y, float w, float h, int anchor, boolean drawGrey) {
        m_paint.reset();
        m_matrix.reset();

        if (drawGrey) {
            m_colorMatrix.reset();
            m_colorMatrix.setSaturation(0);
            ColorMatrixColorFilter m_colorMatrixFilter = new ColorMatrixColorFilter(m_colorMatrix);
            m_paint.setColorFilter(m_colorMatrixFilter);
        }

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        switch (anchor) {
            case 3:
                x -= w / 2;
                y -= h / 2;
                break;

            case 33:
                x -= w / 2;
                y -= h;
                break;

            case 40:
                x -= w;
                y -= h;
                break;

            case 17:
                x -= w / 2;
                break;

            case 24:
                x -= w;
                break;

            case 6:
                y -= h / 2;
                break;

            case 10:
                x -= w;
                y -= h / 2;
                break;

            case 0:
            case 20:
                break;
            case 36:
                y -= h;
                break;
            default:
                throw new IllegalArgumentException("drawBitmap() parameter error!");
        }

        float scaleX = w / bw;
        float scaleY = h / bh;
        m_matrix.postScale(scaleX, scaleY);
        m_matrix.postTranslate(x, y);

        if (DWGraphics.DEBUG_GRAPHICS) {
            long startTime = System.nanoTime();
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
            long endTime = System.nanoTime();
            DrawBitmapTimes += endTime - startTime;
            DrawBitmapSquareAmount += bitmap.getWidth() * bitmap.getHeight();
            DrawBitmapCount++;
        } else {
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
        }
    }

    /**
     * 在canvas上绘制bitmap的指定图像区域
     *
     * @param bitmap   要绘制的图像
     * @param srcx     图像数据x坐标
     * @param srcy     图像数据y坐标
     * @param width    图像数据宽
     * @param height   图像数据高
     * @param trans    变换方式
     * @param destx    图像数据在canvas上x坐标
     * @param desty    图像数据在canvas上y坐标
     * @param anchor   图像数据在canvas上锚点
     */
    public void drawRegion(Bitmap bitmap, float srcx, float srcy, float width,
                           float height, int trans, float destx, float desty, int anchor) {
        // A negative source origin draws nothing at all rather than being clamped.
        if (srcx < 0 || srcy < 0)
            return;

        // Clamps the region to the bitmap. A 64-wide bitmap with srcx 60 and width 16 draws only 4
        // columns.
        if (srcx + width > bitmap.getWidth())
            width = bitmap.getWidth() - srcx;
        if (srcy + height > bitmap.getHeight())
            height = bitmap.getHeight() - srcy;

        m_matrix.reset();
        m_paint.reset();

        // rx and ry become the screen offset for the whole bitmap, chosen so the source region
        // lands at the destination once the matrix is applied.
        float rx = destx, ry = desty;

        // Clip rectangle on screen. It starts at the destination, and its size is swapped for
        // quarter-turn codes.
        float cx = destx, cy = desty, cw = width, ch = height;

        // Each code sets an orientation on the matrix and picks the source corner that must land
        // on destx,desty. The whole bitmap is then drawn under a clip that shows only the region.
        switch (trans) {
            // Mirroring and then rotating 180 degrees maps (px,py) to (px,-py), which is a
            // vertical flip. The bottom-left corner of the source lands on the destination.
            case 1:
                m_matrix.postScale(-1.0f, 1.0f);
                m_matrix.postRotate(180f);
                rx -= srcx;
                ry += srcy + height;
                break;

            // A 180-degree turn maps (px,py) to (-px,-py). The bottom-right corner (srcx+width,
            // srcy+height) lands on destx,desty.
            case 3:
                m_matrix.postRotate(180f);
                rx += srcx + width;
                ry += srcy + height;
                break;

            // Mirroring then rotating 270 degrees maps (px,py) to (py,px), a transpose. Source
            // (srcx,srcy) lands on the destination, and the drawn area is height wide and width
            // tall.
            case 4:
                cw = height;
                ch = width;
                m_matrix.postScale(-1.0f, 1.0f);
                m_matrix.postRotate(270f);
                rx -= srcy;
                ry -= srcx;
                break;

            // Mirroring then rotating 90 degrees maps (px,py) to (-py,-px). The bottom-right
            // corner of the source lands on the destination, with sides swapped.
            case 7:
                cw = height;
                ch = width;
                m_matrix.postScale(-1.0f, 1.0f);
                m_matrix.postRotate(90f);
                rx += srcy + height;
                ry += srcx + width;
                break;

            // Horizontal mirror (px,py) to (-px,py). The top-right corner (srcx+width, srcy) lands
            // on the destination.
            case 2:
                m_matrix.postScale(-1.0f, 1.0f);
                rx += srcx + width;
                ry -= srcy;
                break;

            // No transform. Example: source 32,0 size 16x16 to dest 100,50 gives rx 68 and ry 50,
            // so bitmap column 32 appears at x 100 and the clip shows 100..116.
            case 0:
                rx -= srcx;
                ry -= srcy;
                break;

            // A 270-degree turn maps (px,py) to (py,-px). Source (srcx+width, srcy) lands on the
            // destination, with sides swapped.
            case 6:
                cw = height;
                ch = width;
                m_matrix.postRotate(270f);
                rx -= srcy;
                ry += srcx + width;
                break;

            // A 90-degree turn maps (px,py) to (-py,px). Source (srcx, srcy+height) lands on the
            // destination, with sides swapped.
            case 5:
                cw = height;
                ch = width;
                m_matrix.postRotate(90f);
                rx += srcy + height;
                ry -= srcx;
                break;

            // Unknown codes draw the whole bitmap unrotated at the destination. Only the clip
            // limits what shows.
            default:
                break;
        }

        // Same anchor points as drawBitmap, measured on the on-screen size cw by ch. The bitmap
        // offset and the clip move together.
        switch (anchor) {
            case 3:
                rx -= cw / 2;
                ry -= ch / 2;
                cx -= cw / 2;
                cy -= ch / 2;
                break;

            case 33:
                rx -= cw / 2;
                ry -= ch;
                cx -= cw / 2;
                cy -= ch;
                break;

            case 40:
                rx -= cw;
                ry -= ch;
                cx -= cw;
                cy -= ch;
                break;

            case 17:
                rx -= cw / 2;
                cx -= cw / 2;
                break;

            case 24:
                rx -= cw;
                cx -= cw;
                break;

            case 6:
                ry -= ch / 2;
                cy -= ch / 2;
                break;

            case 10:
                rx -= cw;
                ry -= ch / 2;
                cx -= cw;
                cy -= ch / 2;
                break;

            case 0:
            case 20:
                break;
            case 36:
                ry -= ch;
                cy -= ch;
                break;
            default:
                throw new IllegalArgumentException("drawBitmap() parameter error!");
        }
        // The int casts truncate, so a clip at 10.7 starts at 10. The clip stays in force after
        // this call, and later draws remain limited to this region until the clip is changed.
        setClip((int) (cx), (int) (cy), (int) (cw), (int) (ch));

        // The translate goes last so the orientation set above rotates about the origin before the
        // region is moved into place.
        m_matrix.postTranslate(rx, ry);

        if (DWGraphics.DEBUG_GRAPHICS) {
            long startTime = System.nanoTime();
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
            long endTime = System.nanoTime();
            DrawBitmapTimes += endTime - startTime;
            DrawBitmapSquareAmount += bitmap.getWidth() * bitmap.getHeight();
            DrawBitmapCount++;
        } else {
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
        }
    }

    /**
     * Like the region draw above, but stretches the region to destw by desth. Offsets are built
     * from zero, scaled, and then moved to the destination.
     */
    public void drawRegion(Bitmap bitmap, float srcx, float srcy, float width,
                           float height, int trans, float destx, float desty, float destw,
                           float desth, int anchor) {
        if (srcx < 0 || srcy < 0)
            return;

        if (srcx + width > bitmap.getWidth())
            width = bitmap.getWidth() - srcx;
        if (srcy + height > bitmap.getHeight())
            height = bitmap.getHeight() - srcy;

        m_matrix.reset();
        m_paint.reset();

        // Offsets start at zero so they can be scaled before the destination is added.
        float rx = 0, ry = 0;

        // The clip uses the destination size. Quarter-turn codes swap it below, just as the
        // unscaled form does.
        float cx = destx, cy = desty, cw = destw, ch = desth;

        switch (trans) {
            case 1:
                m_matrix.postScale(-1.0f, 1.0f);
                m_matrix.postRotate(180f);
                rx -= srcx;
                ry += srcy + height;
                break;

            case 3:
                m_matrix.postRotate(180f);
                rx += srcx + width;
                ry += srcy + height;
                break;

            case 4:
                cw = desth;
                ch = destw;
                m_matrix.postScale(-1.0f, 1.0f);
                m_matrix.postRotate(270f);
                rx -= srcy;
                ry -= srcx;
                break;

            case 7:
                cw = desth;
                ch = destw;
                m_matrix.postScale(-1.0f, 1.0f);
                m_matrix.postRotate(90f);
                rx += srcy + height;
                ry += srcx + width;
                break;

            case 2:
                m_matrix.postScale(-1.0f, 1.0f);
                rx += srcx + width;
                ry -= srcy;
                break;

            case 0:
                rx -= srcx;
                ry -= srcy;
                break;

            case 6:
                cw = desth;
                ch = destw;
                m_matrix.postRotate(270f);
                rx -= srcy;
                ry += srcx + width;
                break;

            case 5:
                cw = desth;
                ch = destw;
                m_matrix.postRotate(90f);
                rx += srcy + height;
                ry -= srcx;
                break;

            default:
                break;
        }

        // The ratio of on-screen size to source size. For source 16x16 drawn at 32x32 this gives 2
        // and 2.
        float scaleX = cw / width;
        float scaleY = ch / height;

        m_matrix.postScale(scaleX, scaleY);
        // The source offset is scaled along with the bitmap, then the destination is added.
        // Example: code 0, source x 32, scale 2 gives -64+100=36, so source column 32 lands at
        // screen x 100.
        m_matrix.postTranslate((rx * scaleX + destx), (ry * scaleY + desty));

        // Only cx and cy matter after this switch. The final translate moves the image by the same
        // amount the anchor moves the clip.
        switch (anchor) {
            case 3:
                rx -= cw / 2;
                ry -= ch / 2;
                cx -= cw / 2;
                cy -= ch / 2;
                break;

            case 33:
                rx -= cw / 2;
                ry -= ch;
                cx -= cw / 2;
                cy -= ch;
                break;

            case 40:
                rx -= cw;
                ry -= ch;
                cx -= cw;
                cy -= ch;
                break;

            case 17:
                rx -= cw / 2;
                cx -= cw / 2;
                break;

            case 24:
                rx -= cw;
                cx -= cw;
                break;

            case 6:
                ry -= ch / 2;
                cy -= ch / 2;
                break;

            case 10:
                rx -= cw;
                ry -= ch / 2;
                cx -= cw;
                cy -= ch / 2;
                break;

            case 0:
            case 20:
                break;
            case 36:
                ry -= ch;
                cy -= ch;
                break;
            default:
                throw new IllegalArgumentException("drawBitmap() parameter error!");
        }
        // Shifts the image by the anchor offset of the clip, computed as the anchored clip origin
        // minus the plain destination.
        m_matrix.postTranslate(cx - destx, cy - desty);
        // Narrows the clip to the scaled region, truncated to ints. It stays in force after the
        // call, as in the unscaled form.
        setClip((int) (cx), (int) (cy), (int) (cw), (int) (ch));

        if (DWGraphics.DEBUG_GRAPHICS) {
            long startTime = System.nanoTime();
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
            long endTime = System.nanoTime();
            DrawBitmapTimes += endTime - startTime;
            DrawBitmapSquareAmount += bitmap.getWidth() * bitmap.getHeight();
            DrawBitmapCount++;
        } else {
            m_canvas.drawBitmap(bitmap, m_matrix, m_paint);
        }
    }

    /**
     * 设置颜色和透明度
     *
     * @param a Represents the alpha color component of a color set for this
     *          Graphics object.
     * @param r Represents the red color component of a color set for this
     *          Graphics object.
     * @param g Represents the green color component of a color set for this
     *          Graphics object.
     * @param b Represents the blue color component of a color set for this
     *          Graphics object.
     */
    public void setColor(int a, int r, int g, int b) {
        // Each component is expected in 0..255 and is stored on the shared shape paint.
        m_paint.setARGB(a, r, g, b);
    }

    /**
     * 设置当前颜色。
     */
    public void setColor(int rgb) {
        // Android reads the int as ARGB, so a value with a zero top byte, such as 0xFF0000, sets a
        // fully transparent color.
        m_paint.setColor(rgb);
    }

    public void setTranslucentColor(int rgba) {
        // Goes through the same call as setColor. The alpha is taken from the top byte of the int.
        m_paint.setColor(rgba);
    }

    public void setAlpha(int alpha) {
        // Changes only the alpha of the current paint color. The next bitmap draw resets it.
        m_paint.setAlpha(alpha);
    }

    /**
     * 设置绘制图形是否使用抗锯齿功能，如果设置为true，则表示使用，否则，不使用。
     *
     * @param flag
     */
    public void setAntiAlias(boolean flag) {
        m_paint.setAntiAlias(flag);
    }

    /**
     * 填充矩形
     */
    public void fillRect(int x, int y, int w, int h) {
        // Uses the current paint color. A bitmap draw since the last setColor will have reset it.
        m_paint.setStyle(Style.FILL);
        m_rect.left = x;
        m_rect.top = y;
        m_rect.right = x + w;
        m_rect.bottom = y + h;
        m_canvas.drawRect(m_rect, m_paint);
    }

    /**
     * Fills with translucent black on a private paint, then draws one 1-pixel border ring per
     * entry of outColor, each one pixel further out. The shared paint is untouched, but m_rect is
     * left at the outermost ring.
     */
    public void fillRect2(int x, int y, int w, int h, int[] outColor) {
        Paint paint = new Paint();// new一个paint
        // 填充部分
        paint.setColor(0x88000000);// 半透明黑色填充
        paint.setStyle(Paint.Style.FILL);// 设置画笔的风格，该风格奠定该图形是空心还是实心
        m_rect.left = x;
        m_rect.top = y;
        m_rect.right = x + w;
        m_rect.bottom = y + h;
        m_canvas.drawRect(m_rect, paint);
        // 边框：每种颜色向外扩一像素画一圈
        paint.setStyle(Style.STROKE);// 设置空心
        // The stroke rectangle is pulled in by one pixel on the right and bottom so the first ring
        // sits flush around the fill. Example: x=10 and w=20 fill 10..30, and the first ring is
        // drawn at 9..30, the second at 8..31.
        m_rect.right--;
        m_rect.bottom--;

        // An empty array draws only the fill. The first color is the innermost ring.
        for (int color : outColor) {
            paint.setColor(color);
            m_rect.left--;
            m_rect.top--;
            m_rect.right++;
            m_rect.bottom++;
            m_canvas.drawRect(m_rect, paint);
        }
    }

    /**
     * 绘制矩形
     *
     * @param x 左上角的X坐标
     * @param y 左上角的Y坐标
     * @param w 矩形的宽
     * @param h 矩形的高
     */
    public void fillRect(float x, float y, float w, float h) {
        // Float version that keeps fractional edges, which anti-aliasing can blend.
        m_paint.setStyle(Paint.Style.FILL);
        m_rectF.left = x;
        m_rectF.top = y;
        m_rectF.right = x + w;
        m_rectF.bottom = y + h;
        m_canvas.drawRect(m_rectF, m_paint);
    }

    /**
     * 绘制矩形
     *
     * @param rect 矩形
     */
    public void fillRect(Rect rect) {
        // Draws the caller's rectangle as given, without copying it into the scratch rectangle.
        m_paint.setStyle(Paint.Style.FILL);
        m_canvas.drawRect(rect, m_paint);
    }

    /**
     * rx and ry are the corner radii, not a position.
     */
    public void fillRoundRect(int x, int y, int w, int h, int rx, int ry) {
        m_paint.setStyle(Paint.Style.FILL);
        m_rectF.left = x;
        m_rectF.top = y;
        m_rectF.right = x + w;
        m_rectF.bottom = y + h;
        m_canvas.drawRoundRect(m_rectF, rx, ry, m_paint);
    }

    public void fillRoundRect(float x, float y, float w, float h, float rx, float ry) {
        m_paint.setStyle(Paint.Style.FILL);
        m_rectF.left = x;
        m_rectF.top = y;
        m_rectF.right = x + w;
        m_rectF.bottom = y + h;
        m_canvas.drawRoundRect(m_rectF, rx, ry, m_paint);
    }

    public void fillRoundRect(RectF rect, float rx, float ry) {
        m_paint.setStyle(Paint.Style.FILL);
        m_canvas.drawRoundRect(rect, rx, ry, m_paint);
    }

    /**
     * Copies the int rectangle into the float scratch rectangle, which drawRoundRect needs.
     */
    public void fillRoundRect(Rect rect, int rx, int ry) {
        m_paint.setStyle(Paint.Style.FILL);
        m_rectF.left = rect.left;
        m_rectF.top = rect.top;
        m_rectF.right = rect.right;
        m_rectF.bottom = rect.bottom;
        m_canvas.drawRoundRect(m_rectF, rx, ry, m_paint);
    }

    /**
     * useCenter is true, so the fill is a pie wedge bounded by the arc and two radii.
     */
    public void fillArc(RectF oval, float startAngle, float sweepAngle) {
        m_paint.setStyle(Paint.Style.FILL);
        m_canvas.drawArc(oval, startAngle, sweepAngle, true, m_paint);
    }

    public void fillArc(float x, float y, float w, float h, float startAngle,
                        float sweepAngle) {
        m_paint.setStyle(Paint.Style.FILL);
        m_rectF.left = x;
        m_rectF.top = y;
        m_rectF.right = x + w;
        m_rectF.bottom = y + h;
        m_canvas.drawArc(m_rectF, startAngle, sweepAngle, true, m_paint);
    }

    /**
     * Filled circle in the current paint color, and the FILL style stays set afterward.
     */
    public void fillCircle(float cx, float cy, float radius) {
        m_paint.setStyle(Paint.Style.FILL);
        m_canvas.drawCircle(cx, cy, radius, m_paint);
    }

    /**
     * Stroke width comes from the current paint, which defaults to hairline after a bitmap draw
     * resets it.
     */
    public void drawRect(int x, int y, int w, int h) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_rect.left = x;
        m_rect.top = y;
        m_rect.right = x + w;
        m_rect.bottom = y + h;
        m_canvas.drawRect(m_rect, m_paint);
    }

    /**
     * w and h are offsets, not sizes. The line ends at (x+w, y+h), so x=10, y=5, w=0, h=20 draws
     * straight down to (10,25).
     */
    public void drawLine(int x, int y, int w, int h) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_rect.left = x;
        m_rect.top = y;
        m_rect.right = x + w;
        m_rect.bottom = y + h;
        m_canvas.drawLine(m_rect.left, m_rect.top, m_rect.right, m_rect.bottom,
                m_paint);
    }

    public void drawRect(float x, float y, float w, float h) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_rectF.left = x;
        m_rectF.top = y;
        m_rectF.right = x + w;
        m_rectF.bottom = y + h;
        m_canvas.drawRect(m_rectF, m_paint);
    }

    public void drawRect(Rect rect) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_canvas.drawRect(rect, m_paint);
    }

    /**
     * With useCenter true the outline includes both radii, so it draws a wedge outline rather than
     * a bare curve.
     */
    public void drawArc(RectF oval, float startAngle, float sweepAngle) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_canvas.drawArc(oval, startAngle, sweepAngle, true, m_paint);
    }

    public void drawArc(float x, float y, float w, float h, float startAngle,
                        float sweepAngle) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_rectF.left = x;
        m_rectF.top = y;
        m_rectF.right = x + w;
        m_rectF.bottom = y + h;
        m_canvas.drawArc(m_rectF, startAngle, sweepAngle, true, m_paint);
    }

    public void drawCircle(float cx, float cy, float radius) {
        m_paint.setStyle(Paint.Style.STROKE);
        m_canvas.drawCircle(cx, cy, radius, m_paint);
    }

    /**
     * Both mirrors give 3, mirrorX alone gives 2, mirrorY alone gives 1, and neither gives 0. In
     * drawRegion, 2 is the horizontal mirror, 1 the vertical flip and 3 the 180-degree turn, which
     * is both flips.
     */
    public static int trans(boolean mirrorX, boolean mirrorY) {

        return mirrorX ? mirrorY ? 3 : 2 : mirrorY ? 1 : 0;

    }

    /**
     * 交换成对的变换码（1与2、4与5、6与7），3不变，其他值返回0。
     */
    public static int trans(int flag) {
        // Applying it twice returns any input from 0 to 7. Any value outside 1..7 collapses to 0,
        // the untransformed code.
        switch (flag) {
            case 1:
                flag = 2;
                break;
            case 2:
                flag = 1;
                break;
            case 3:
                flag = 3;
                break;
            case 4:
                flag = 5;
                break;
            case 5:
                flag = 4;
                break;
            case 6:
                flag = 7;
                break;
            case 7:
                flag = 6;
                break;
            default:
                flag = 0;
                break;
        }

        return flag;

    }

    /**
     * Widens the clip to the whole surface, restoring the saved state if needed, then fills it.
     * The paint keeps the given color afterward. A translucent color blends over existing pixels
     * rather than replacing them.
     */
    public void clear(int color) {
        setClip(0, 0, m_width, m_height);
        setColor(color);
        fillRect(0, 0, m_width, m_height);
    }
}
