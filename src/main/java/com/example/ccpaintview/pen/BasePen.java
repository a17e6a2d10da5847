/*
 * Builds one stroke's path from touch events and strokes it with the pen's paint. With the CURV
 * shape, touchMove appends quadratic segments through midpoints and touchUp ends the path with a
 * straight line. With any other shape, every move and the release rebuild the whole path through
 * setFirstLastPoint, from the down point to the current point. touchDown must come first, because
 * it clears the path and records the anchor points.
 */
package com.example.ccpaintview.pen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.example.ccpaintview.interfaces.Shapable;
import com.example.ccpaintview.interfaces.ToolInterface;
import com.example.ccpaintview.utils.PaintConstants;
import com.example.ccpaintview.view.PathData;

/**
 * Base of the pens: draws its path with its paint, freehand or as a shape between the down point
 * and the current point.
 */
public abstract class BasePen implements ToolInterface, Shapable {

	public Paint paint = new Paint();
	protected Path path = new Path();
	protected int size;
	protected Paint.Style style;
	protected int shape = PaintConstants.SHAP.CURV;
	private Matrix matrix = new Matrix();
	/**
	 * Set by the first move that changes the path and never cleared, so one instance serves a
	 * single stroke.
	 */
	private boolean drawn = false;
	private float downX = 0;
	private float downY = 0;
	private float lastX = 0;
	private float lastY = 0;

	public BasePen(int size, int color, Paint.Style style, boolean drawable) {
		this.size = size;
		this.style = style;
		paint.setColor(color);
		paint.setStrokeWidth(size);
		paint.setStyle(style);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public int getColor() {
		return paint.getColor();
	}

	public Matrix getMatrix() {
		return matrix;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public void touchDown(Canvas canvas, float x, float y, float press) {
		path.reset();
		path.moveTo(x, y);
		downX = x;
		downY = y;
		lastX = x;
		lastY = y;
	}

	@Override
	public void touchMove(Canvas canvas, float x, float y, float press) {
		// Shapes ignore the tolerance: any move rebuilds the path from the down point, so even a 1
		// px drag counts as drawn.
		if (shape != PaintConstants.SHAP.CURV) {
			setFirstLastPoint(downX, downY, x, y);
			drawn = true;
		} else if (Math.abs(x - lastX) >= PaintConstants.DEFAULT.TOUCH_TOLERANCE
				|| Math.abs(y - lastY) >= PaintConstants.DEFAULT.TOUCH_TOLERANCE) {
			// The last accepted point is the control point and the midpoint is the end, so from
			// last (20,100) to (30,100) the segment ends at (25,100) and consecutive curves join
			// smoothly. A move under TOUCH_TOLERANCE on both axes is skipped and leaves lastX and
			// lastY as they were.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			drawn = true;
		}
	}

	@Override
	public void touchUp(Canvas canvas, float x, float y, float press) {
		// Release never sets drawn, so a down and up with no move leaves hasDraw false.
		if (shape != PaintConstants.SHAP.CURV) {
			setFirstLastPoint(downX, downY, x, y);
		} else {
			path.lineTo(x, y);
		}
	}

	@Override
	public boolean hasDraw() {
		return drawn;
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
		// Reset first, so the path only ever holds one shape.
		path.reset();
		RectF rect = new RectF(x1, y1, x2, y2);
		// Sorting orders the corners whatever the drag direction: dragging from (150,150) to
		// (50,50) gives the rect 50,50,150,150.
		rect.sort();
		switch (shape) {
		case PaintConstants.SHAP.RECT:
			path.addRect(rect, Path.Direction.CW);
			break;
		case PaintConstants.SHAP.CIRCLE:
			// The first point is the centre and the drag length is the radius, so (0,0) to (30,40)
			// gives radius 50.
			path.addCircle(x1, y1, (float) Math.hypot(x2 - x1, y2 - y1), Path.Direction.CW);
			break;
		case PaintConstants.SHAP.OVAL:
			path.addOval(rect, Path.Direction.CW);
			break;
		case PaintConstants.SHAP.SQUARE:
			// The square grows from the first point toward the last, by the longer side.
			float side = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
			// From (10,10) to (-20,5) the side is 30 and both ends flip, giving (10,10,-20,-20),
			// which sorts to (-20,-20,10,10).
			RectF square = new RectF(x1, y1, x2 < x1 ? x1 - side : x1 + side, y2 < y1 ? y1 - side : y1 + side);
			square.sort();
			path.addRect(square, Path.Direction.CW);
			break;
		default:
			// LINE, and CURV when only its ends are known
			path.moveTo(x1, y1);
			path.lineTo(x2, y2);
			break;
		}
	}
}
