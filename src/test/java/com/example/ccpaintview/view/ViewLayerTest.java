/*
 * Checks that ViewLayer.drawTool paints a pen's path into the layer bitmap shifted by the
 * setPoints offset and at full opacity, and that it leaves the pen's path and alpha as they were.
 */
package com.example.ccpaintview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.example.ccpaintview.pen.PlainPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewLayerTest {

	/** A layer as a caller of the library would write one. */
	static class PenLayer extends ViewLayer {
		PenLayer() {
			super(0, 0, 100, 100, 100, 100);
		}

		@Override public void onDown(float xPos, float yPos) { }
		@Override public void onMove(float xPos, float yPos) { }
		@Override public void onUp(float xPos, float yPos) { }
		@Override public void onDraw(Canvas canvas) { }
		@Override public void finalize() { }
	}

	@Test
	public void drawToolShiftsByTheOffsetAtFullOpacity() {
		PlainPen pen = new PlainPen(6, Color.RED, Paint.Style.STROKE, true);
		pen.paint.setAlpha(100);
		// A freehand path from (40,60) to (80,60), built without a canvas.
		pen.touchDown(null, 40, 60, 1);
		pen.touchMove(null, 60, 60, 1);
		pen.touchMove(null, 80, 60, 1);
		pen.touchUp(null, 80, 60, 1);
		Path path = pen.getPath();

		PenLayer layer = new PenLayer();
		layer.setPoints(new ArrayList(), 10, 20);
		layer.drawTool(pen);

		// The offset (10,20) is subtracted, so source (60,60) lands on (50,40) in full red even
		// though the pen's alpha is 100, and (60,60) in the layer stays transparent.
		assertEquals(Color.RED, layer.bitmap.getPixel(50, 40));
		assertEquals(0, layer.bitmap.getPixel(60, 60));
		// It is the same path object and it still starts at x 40, so drawTool did not move the
		// pen's own path.
		assertSame(path, pen.getPath());
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		assertEquals(40, bounds.left, 0);
		assertEquals(100, pen.paint.getAlpha());
	}
}
