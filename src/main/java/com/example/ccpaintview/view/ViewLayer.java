/*
 * Gives concrete layers a shared off-screen ARGB bitmap with a Canvas bound to it, a dashed stroke
 * Paint, and geometry anchors (origin and center). Subclasses supply the touch handlers (onDown,
 * onMove, onUp), onDraw and finalize. Callers hand in a point list together with an x/y offset
 * through setPoints. drawTool then renders a tool into the layer's bitmap, shifted back by that
 * offset.
 */
package com.example.ccpaintview.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

import com.example.ccpaintview.interfaces.Shapable;
import com.example.ccpaintview.interfaces.ToolInterface;
import com.example.ccpaintview.pen.BasePen;

import java.util.ArrayList;

/**
 * Abstract base class for a layer that draws into its own off-screen bitmap.
 */
public abstract class ViewLayer {

    protected PathPoint origin;
    protected PathPoint position;
    protected PathPoint center;
    protected int width;
    protected int height;
    protected Bitmap bitmap;
    protected Canvas canvas;
    private int bitmapWidth;
    private int bitmapHeight;

    protected int offsetX = 0;
    protected int offsetY = 0;

    private String layerName = "ViewLayer";

    protected Paint paint;
    protected ArrayList points;

    /**
     * The bitmap is sized from bgwidth and bgheight, not w and h. The center uses integer halves,
     * so w = 5 places center.x at xPos + 2.
     */
    public ViewLayer(float xPos, float yPos, int w, int h, int bgwidth, int bgheight)
    {
        width = w;
        height = h;
        bitmapWidth = bgwidth;
        bitmapHeight = bgheight;
        center = new PathPoint(xPos + w / 2, yPos + h / 2);
        origin = new PathPoint(xPos, yPos);
        initCanvas(bitmapWidth,bitmapHeight);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff0000ff);
        paint.setStrokeWidth(10);
        // Stamps the shape from createDashPath every 12 pixels from phase 0. MORPH bends each
        // stamp to follow the curve of the stroke.
        PathDashPathEffect mDashPathEffect = new PathDashPathEffect(
                createDashPath(), 12, 0, PathDashPathEffect.Style.MORPH);
        paint.setPathEffect(mDashPathEffect);
    }

    public abstract void onDown(float xPos, float yPos);

    public abstract void onMove(float xPos, float yPos);

    public abstract void onUp(float xPos, float yPos);

    public abstract void onDraw(Canvas canvas);

    @Override
    public abstract void finalize();



    /**
     * The offsets are kept so drawTool can translate tool paths from outside coordinates into this
     * layer's bitmap space.
     */
    public void setPoints(ArrayList p, int xOffset, int yOffset) {
        offsetX = xOffset;
        offsetY = yOffset;
        points = p;
    }

    protected void initCanvas(int width, int height) {
        canvas = new Canvas();
        // Replaces the bitmap reference without recycling the previous one, so callers that
        // re-init should call recycleBitmap first.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
    }

    protected void recycleBitmap() {
        if(bitmap != null && !bitmap.isRecycled())
        {
            // Setting the field to null after recycling keeps a second call from recycling the
            // same bitmap again.
            bitmap.recycle();
            bitmap = null;
        }
    }

    public PathPoint getCenter() {
        return center;
    }

    public PathPoint getOrigin() {
        return origin;
    }

    /**
     * Outlines a closed-looking arrowhead 12 pixels long and 8 tall, centered on the x axis. Its
     * length matches the 12-pixel advance, so stamps touch end to end.
     */
    private static Path createDashPath() {
        Path p = new Path();
        p.moveTo(4, 0);
        p.lineTo(0, -4);
        p.lineTo(8, -4);
        p.lineTo(12, 0);
        p.lineTo(8, 4);
        p.lineTo(0, 4);
        return p;
    }

    // Draws the tool into this layer's bitmap at full opacity, shifted by the layer offset
    protected void drawTool(ToolInterface tool)
    {
        // The tool must be both a Shapable and a BasePen, or these casts throw ClassCastException.
        Path tmpPath = ((Shapable)tool).getPath();

        // Offsetting a copy leaves the tool's own path untouched, and it is restored below once
        // drawing ends.
        Path newPath = new Path(tmpPath);
        newPath.offset(-offsetX, -offsetY);
        ((Shapable)tool).setPath(newPath);

        Paint paint = ((BasePen)tool).paint;
        int alpha = paint.getAlpha();
        // Forces full opacity only for this draw. The original alpha is put back right after, so
        // the tool's on-screen appearance does not change.
        paint.setAlpha(0xFF);
        tool.draw(canvas);
        paint.setAlpha(alpha);


        ((Shapable)tool).setPath(tmpPath);
    }

}
