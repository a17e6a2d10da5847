/*
 * Drives CcPaintView with synthetic MotionEvents under Robolectric, then checks the pixels of
 * View.draw output and the paths stored in PathInfo. The static helpers stroke, line and render,
 * and the RED constant, are shared with SaveTest and SelectTest.
 */
package com.example.ccpaintview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.example.ccpaintview.pen.AlphaBrushPen;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

	static final int RED = 0xFFFF0000;
	CcPaintView view;

	@Before
	public void setUp() {
		view = newView();
	}

	static CcPaintView newView() {
		CcPaintView v = new CcPaintView(RuntimeEnvironment.getApplication(), null);
		// layout gives the view its 200 x 200 size, which calls onSizeChanged and creates the
		// backing bitmap.
		v.layout(0, 0, 200, 200);
		return v;
	}

	/** A touch stroke through the points, given as x, y pairs. */
	static void stroke(CcPaintView v, float... xy) {
		int last = xy.length - 2;
		for (int i = 0; i <= last; i += 2) {
			// The first pair is ACTION_DOWN, the last is ACTION_UP and the rest are ACTION_MOVE.
			// Two pairs give no move, and a single pair sends only a down.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The six-argument obtain takes down time, event time, action, x, y and meta state,
			// and the loop index serves as the event time.
			MotionEvent e = MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0);
			v.onTouchEvent(e);
			e.recycle();
		}
	}

	/** A horizontal stroke at y from x1 to x2, in steps of 10. */
	static void line(CcPaintView v, float y, float x1, float x2) {
		// From 20 to 180 this gives 17 points at x 20, 30, ... 180. signum makes a reversed range
		// step downward, and equal ends give a single point.
		int n = (int) (Math.abs(x2 - x1) / 10) + 1;
		float[] xy = new float[2 * n];
		for (int i = 0; i < n; i++) {
			xy[2 * i] = x1 + Math.signum(x2 - x1) * 10 * i;
			xy[2 * i + 1] = y;
		}
		stroke(v, xy);
	}

	/** What the view shows. */
	static Bitmap render(CcPaintView v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void plainPenStrokeLeavesItsColourAndOnePath() {
		view.setPenColor(RED);
		view.setPenSize(10);
		line(view, 100, 20, 180);
		Bitmap b = render(view);
		for (int x = 30; x <= 170; x += 20)
			assertEquals(RED, b.getPixel(x, 100));
		// Size 10 covers about y 95 to 105, so a pixel 20 px below the line stays background.
		assertEquals(Color.WHITE, b.getPixel(100, 120));
		assertEquals(1, view.getPathInfo().getPathsSize());
	}

	@Test
	public void eachPenTypeHasItsPenAndShows() {
		Class<?>[] pens = {PlainPen.class, EraserPen.class, BlurPen.class, EmbossPen.class, BrushPen.class,
				SquareAlphaBrushPen.class, AlphaBrushPen.class, PressurePen.class, BasicPressurePen.class,
				BubblePen.class, MarkPen.class, BlurryPen.class};
		// Types 1 to 12 index pens at type - 1, so the array order must follow the PEN_TYPE
		// numbering.
		for (int type = 1; type <= 12; type++) {
			CcPaintView v = newView();
			v.setPenColor(RED);
			v.setPenSize(20);
			// The eraser needs something to erase, so a red line is drawn first with the default
			// pen and a wider eraser then goes over it.
			if (type == PaintConstants.PEN_TYPE.ERASER) {
				line(v, 100, 20, 180);
				v.setPenSize(30);
			}
			v.setPenType(type);
			v.setShape(PaintConstants.SHAP.RECT);
			line(v, 100, 20, 180);
			PathData last = v.getPathInfo().getmSerPaths().get(v.getPathInfo().getPathsSize() - 1);
			// The recorded path's tool shows which pen class createTool chose.
			assertSame("type " + type, pens[type - 1], last.tool.getClass());
			Bitmap b = render(v);
			int coloured = 0;
			for (int x = 20; x <= 180; x++)
				if (b.getPixel(x, 100) != Color.WHITE)
					coloured++;
			if (type == PaintConstants.PEN_TYPE.ERASER) {
				assertEquals(0, coloured);
			} else {
				// the pressure pens draw freehand, the others a rectangle
				assertEquals("type " + type, type >= PaintConstants.PEN_TYPE.PRESSURE_PEN ? PaintConstants.SHAP.CURV : PaintConstants.SHAP.RECT, last.scale);
				assertNotEquals("type " + type, 0, coloured);
			}
		}
	}

	@Test
	public void rectShapeDrawsAnOutlineAndFillFillsIt() {
		view.setPenColor(RED);
		view.setShape(PaintConstants.SHAP.RECT);
		// The middle point only changes the preview. The rectangle runs from the down point
		// (50,50) to the up point (150,150), so (50,100) lies on its left edge and (100,150) on
		// its bottom edge.
		stroke(view, 50, 50, 100, 120, 150, 150);
		Bitmap b = render(view);
		assertEquals(RED, b.getPixel(50, 100));
		assertEquals(RED, b.getPixel(100, 150));
		assertEquals(Color.WHITE, b.getPixel(100, 100));

		// The same drag with FILL style also paints the centre.
		view.setPenStyle(Paint.Style.FILL);
		stroke(view, 50, 50, 100, 120, 150, 150);
		assertEquals(RED, render(view).getPixel(100, 100));
	}

	@Test
	public void tapWithoutMoveRecordsNothing() {
		// Down and up at one point with no move, so hasDraw stays false.
		stroke(view, 100, 100, 100, 100);
		assertEquals(0, view.getPathInfo().getPathsSize());
		Bitmap b = render(view);
		assertEquals(Color.WHITE, b.getPixel(100, 100));
	}
}
