package com.example.ccpaintview.pen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.example.ccpaintview.interfaces.Shapable;
import com.example.ccpaintview.interfaces.ToolInterface;
import com.example.ccpaintview.view.PathData;

/**
 * Eraser that clears pixels where its path runs instead of painting colour.
 */
public class EraserPen implements ToolInterface, Shapable {

    /** The last x coordinate.*/
    private float lastX = 0;
    /** The last y coordinate.*/
    private float lastY = 0;
    /** The path drawn.*/
    private Path path = new Path();
    /** The paint used to draw the eraser.*/
    private Paint paint = new Paint();
    /** Indicate the pen was drawn.*/
    private  boolean drawn = false;
    /**
     * Kept only for toString; the stroke width is set once in the constructor.
     */
    private int size=0;

    /**
     * Construction function, the size of the eraser pen will be set to the parameter.
     * @param size the size of the eraser pen
     */
    public EraserPen(final int size) {
        this.paint.setStrokeWidth(size);
        this.size = size;
        initPaint();
    }

    /**
     * Initiate the paint.
     */
    private void initPaint() {
        this.paint.setColor(0xFF000000);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        // DST_OUT removes destination alpha where the source is opaque, so the black colour only
        // supplies full alpha and is never visible.
        this.paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }
    @Override
    public void draw(Canvas canvas) {
        if (null != canvas) {
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override
    public void touchDown(Canvas canvas, float x,
                          float y, float press) {
        // Each touch starts a new path, so draw and redraw only show the current stroke.
        this.path.reset();
        this.path.moveTo(x, y);
        lastX = x;
        lastY = y;

    }

    @Override
    public void touchMove(Canvas canvas, float x,
                          float y, float press) {
        // Moves closer than 4 px on both axes are dropped, so a tap with no move leaves drawn
        // false.
        if (isFarEnough(x, y)) {
            drawSegment(x, y);
            lastX = x;
            lastY = y;
            drawn = true;
        }
    }

    @Override
    public void touchUp(Canvas canvas, float x,
                        float y, float press) {
        // Closes the path to the exact lift point, since drawSegment stops at midpoints.
        this.path.lineTo(x, y);
    }

    @Override
    public boolean hasDraw() {
        return drawn;
    }

    /**
     * Determine the last position and the current position is far from enough.
     * @param x the x coordinate of the current position
     * @param y the y coordinate of the current position
     * @return the distance is far from.
     */
    private boolean isFarEnough(final float x, final float y) {
        float offsetX = Math.abs(x - this.lastX);
        float offsetY = Math.abs(y - lastY);
        // Each axis is checked on its own: a 3 px move in x and y together does not count.
        return offsetX >= 4 || offsetY >= 4;
    }

    /**
     * Draw a segment of the eraser pen trajectory.
     * @param x the x coordinate of the current position
     * @param y the y coordinate of the current position
     */
    private void drawSegment(final float x, final float y) {
            // The last point is the control and the midpoint is the end, which keeps joins smooth.
            this.path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2,
                    (y + this.lastY) / 2);
    }
    @Override
    public String toString() {
        return "eraser: size is"+size;
    }

    @Override
    public void redraw(Canvas canvas, PathData pData, Matrix finalMatrix) {
        draw(canvas);
    }

    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public void setPath(Path path) {
        this.path = path;
    }

    @Override
    public void setFirstLastPoint(float x1, float y1, float x2, float y2) {
        this.path.reset();
        this.path.moveTo(x1, y1);
        this.path.lineTo(x2, y2);
    }
}
