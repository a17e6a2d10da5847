/*
 * Each ACTION_DOWN builds a fresh tool from the current pen settings and opens a path in pathInfo,
 * and each move feeds both. On ACTION_UP, a stroke that drew something is painted into the backing
 * bitmap and finished in pathInfo. onDraw shows the background, then the bitmap, then the stroke
 * in progress, which stays on screen only until release. Selection edits and size changes clear
 * the bitmap and replay every stored path through redrawPaths. Selection runs through path.status:
 * select marks a path with 128, and markSelected turns that into the value the next pathInfo apply
 * call reads.
 */
package com.example.ccpaintview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.ccpaintview.interfaces.ToolInterface;
import com.example.ccpaintview.pen.AlphaBrushPen;
import com.example.ccpaintview.pen.BasePen;
import com.example.ccpaintview.pen.BasicPressurePen;
import com.example.ccpaintview.pen.BlurPen;
import com.example.ccpaintview.pen.BlurryPen;
import com.example.ccpaintview.pen.BrushPen;
import com.example.ccpaintview.pen.BubblePen;
import com.example.ccpaintview.pen.EmbossPen;
import com.example.ccpaintview.pen.EraserPen;
import com.example.ccpaintview.pen.MarkPen;
import com.example.ccpaintview.pen.PlainPen;
import com.example.ccpaintview.pen.PressurePen;
import com.example.ccpaintview.pen.SquareAlphaBrushPen;
import com.example.ccpaintview.utils.PaintConstants;

/**
 * The paint view: draws touch strokes with the current pen into a bitmap of its size and records
 * them in its PathInfo.
 */
public class CcPaintView extends View
{
	/**
	 * These stay 0 until the first size change, and they are set even when w or h is 0.
	 */
	int canvasWidth = 0;
	int canvasHeight = 0;
	/** No transform is left pending by this view. */
	int transformMode = 0;

	/**
	 * Null until the view first has a non-zero size; onDraw and redrawPaths skip it while it is
	 * null.
	 */
	private Bitmap bitmap;
	private Canvas canvas;
	private Matrix matrix = new Matrix();
	private PathInfo pathInfo = new PathInfo();
	/** the tool of the stroke in progress */
	private ToolInterface tool;

	/**
	 * The pen settings are read only at ACTION_DOWN, so changing them in the middle of a stroke
	 * affects only the next stroke.
	 */
	private int penType = PaintConstants.PEN_TYPE.PLAIN_PEN;
	private int penSize = PaintConstants.PEN_SIZE.SIZE_1;
	private int penColor = PaintConstants.DEFAULT.PEN_COLOR;
	private Paint.Style penStyle = Paint.Style.STROKE;
	private int shape = PaintConstants.SHAP.CURV;

	public CcPaintView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.pathInfo.attachView(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.canvasWidth = w;
		this.canvasHeight = h;
		// A zero-sized view keeps its old bitmap, or has none. A new size replaces the bitmap and
		// replays all paths, since the old pixels are dropped.
		if (w > 0 && h > 0)
		{
			this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(this.bitmap);
			redrawPaths();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The background is painted under the bitmap on every frame, so it shows through pixels
		// that eraseColor left transparent.
		canvas.drawColor(PaintConstants.DEFAULT.BACKGROUND_COLOR);
		if (this.bitmap != null)
			canvas.drawBitmap(this.bitmap, 0, 0, null);
		// The stroke in progress is drawn only on screen; it reaches the bitmap at ACTION_UP.
		if (this.tool != null)
			this.tool.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		float press = event.getPressure();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// The eraser and the pressure pens draw freehand whatever shape is set.
				int toolShape = (this.penType == PaintConstants.PEN_TYPE.ERASER || this.penType >= PaintConstants.PEN_TYPE.PRESSURE_PEN) ? PaintConstants.SHAP.CURV : this.shape;
				this.tool = createTool(this.penSize, this.penType, this.penColor, this.penStyle, toolShape);
				this.tool.touchDown(this.canvas, x, y, press);
				this.pathInfo.startPath(x, y, press, this.penSize, this.penType, this.penColor, toolShape, this.penStyle);
				break;
			case MotionEvent.ACTION_MOVE:
				this.tool.touchMove(this.canvas, x, y, press);
				this.pathInfo.addPoint(x, y, press);
				break;
			case MotionEvent.ACTION_UP:
				this.tool.touchUp(this.canvas, x, y, press);
				// A tap without movement fails hasDraw, so nothing reaches the bitmap and
				// finishPath is not called.
				if (this.tool.hasDraw())
				{
					this.tool.draw(this.canvas);
					this.pathInfo.finishPath(x, y, press, this.tool, this.matrix);
					// The undo limit counts undos in a row, and a new stroke ends what redo could bring back.
					this.pathInfo.resetUndoCount();
					this.pathInfo.clearRedo();
				}
				// Cleared so that onDraw stops drawing the stroke over the bitmap that now holds
				// it.
				this.tool = null;
				break;
			default:
				return false;
		}
		invalidate();
		return true;
	}

	public void undo()
	{
		this.pathInfo.undo();
	}

	public void redo()
	{
		this.pathInfo.redo();
	}

	public PathInfo getPathInfo()
	{
		return this.pathInfo;
	}

	/**
	 * Shows the given drawing; before the view has a size, it shows once the view has one.
	 */
	public void setPathInfo(PathInfo pathInfo)
	{
		this.pathInfo = pathInfo;
		this.pathInfo.attachView(this);
		this.pathInfo.rebuildShapes();
		// Returns at once while the view has no bitmap; onSizeChanged does the replay once the
		// size arrives.
		redrawPaths();
		invalidate();
	}

	/**
	 * Ends any earlier selection, then selects each path with a point inside rect.
	 */
	public void select(RectF rect)
	{
		this.pathInfo.applySelect();
		for (PathData path : this.pathInfo.getmSerPaths())
		{
			for (PathPoint point : path.points)
			{
				// A path is tested only by its recorded points, not by its drawn outline.
				// RectF.contains is half-open, so a point on the right or bottom edge counts as
				// outside.
				if (rect.contains(point.x, point.y))
				{
					// One point inside is enough, and 128 is the value markSelected looks for.
					path.status = 128;
					break;
				}
			}
		}
	}

	public void moveSelected(float dx, float dy)
	{
		// The order is mark, apply, then replay; without redrawPaths the bitmap would still show
		// the paths where they were.
		markSelected(8);
		this.pathInfo.applyMove(dx, dy);
		redrawPaths();
		invalidate();
	}

	public void rotateSelected(float px, float py, double degrees)
	{
		markSelected(16);
		this.pathInfo.applyRotate(px, py, degrees);
		redrawPaths();
		invalidate();
	}

	public void scaleSelected(float px, float py, float sx, float sy)
	{
		markSelected(32);
		this.pathInfo.applyScale(px, py, sx, sy);
		redrawPaths();
		invalidate();
	}

	public void deleteSelected()
	{
		markSelected(4);
		this.pathInfo.applyDelete();
		redrawPaths();
		invalidate();
	}

	/** Gives the selected paths the status that the next apply call acts on. */
	private void markSelected(int status)
	{
		for (PathData path : this.pathInfo.getmSerPaths())
		{
			if (path.status == 128)
				path.status = status;
		}
	}

	/**
	 * Clears the bitmap and draws every stored path again, in order.
	 */
	void redrawPaths()
	{
		// Before the first size change there is nothing to draw into; onSizeChanged calls this
		// again once there is.
		if (this.bitmap == null)
			return;
		// Cleared to transparent so that moved or deleted paths vanish, and the replay in list
		// order keeps later strokes over earlier ones.
		this.bitmap.eraseColor(Color.TRANSPARENT);
		for (PathData path : this.pathInfo.getmSerPaths())
		{
			path.tool.redraw(this.canvas, path, this.matrix);
		}
	}

	ToolInterface createTool(int size, int type, int color, Paint.Style style, int shape)
	{
		ToolInterface newTool;
		switch (type)
		{
			// The eraser is returned before setShape is called; ACTION_DOWN has already forced its
			// shape to CURV.
			case PaintConstants.PEN_TYPE.ERASER:
				return new EraserPen(size);
			case PaintConstants.PEN_TYPE.BLUR:
				newTool = new BlurPen(size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.EMBOSS:
				newTool = new EmbossPen(size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.BRUSH:
				newTool = new BrushPen(size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.MARK:
				newTool = new SquareAlphaBrushPen(size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.PENCIL:
				newTool = new AlphaBrushPen(size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.PRESSURE_PEN:
				newTool = new PressurePen(getContext(), size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.PRESSURE_PENCIL:
				newTool = new BasicPressurePen(getContext(), size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.PRESSURE_PEN_BUBBLE:
				newTool = new BubblePen(getContext(), size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.PRESSURE_PEN_MARK:
				newTool = new MarkPen(getContext(), size, color, style, true);
				break;
			case PaintConstants.PEN_TYPE.PRESSURE_PEN_INK:
				newTool = new BlurryPen(getContext(), size, color, style, true);
				break;
			// Any unknown type gives a plain pen.
			default:
				newTool = new PlainPen(size, color, style, true);
				break;
		}
		((BasePen) newTool).setShape(shape);
		return newTool;
	}

	void getMatrixValues(float[] values)
	{
		// values needs at least nine entries, because Matrix.getValues fills a 3 x 3 matrix.
		this.matrix.getValues(values);
	}

	public void setPenType(int type)
	{
		this.penType = type;
	}

	public void setPenSize(int size)
	{
		this.penSize = size;
	}

	public void setPenColor(int color)
	{
		this.penColor = color;
	}

	public void setPenStyle(Paint.Style style)
	{
		this.penStyle = style;
	}

	public void setShape(int shape)
	{
		this.shape = shape;
	}
}
