/*
 * Tests selecting by rectangle and the move, rotate, scale, delete and copy operations on a
 * selection. The rectangle (0,0,100,100) used throughout holds points of the y 40 stroke only, so
 * the y 150 stroke shows whether an edit reached past the selection.
 */
package com.example.ccpaintview.view;

import static com.example.ccpaintview.view.DrawTest.RED;
import static com.example.ccpaintview.view.DrawTest.line;
import static com.example.ccpaintview.view.DrawTest.newView;
import static com.example.ccpaintview.view.DrawTest.render;
import static com.example.ccpaintview.view.SaveTest.pixels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {

	CcPaintView view;

	/** Two strokes: one at y 40 from x 20 to 80, one at y 150 from x 20 to 180. */
	@Before
	public void setUp() {
		view = newView();
		view.setPenColor(RED);
		view.setPenSize(6);
		line(view, 40, 20, 80);
		line(view, 150, 20, 180);
	}

	PathData path(PathInfo info, int i) {
		return info.getmSerPaths().get(i);
	}

	static ArrayList<PathPoint> copy(PathData p) {
		// A deep copy of the coordinates, since the path's own points change under the edits.
		ArrayList<PathPoint> points = new ArrayList<PathPoint>();
		for (PathPoint q : p.points)
			points.add(new PathPoint(q.x, q.y));
		return points;
	}

	@Test
	public void moveShiftsOnlyTheSelectedStroke() {
		view.select(new RectF(0, 0, 100, 100));
		// The y 40 stroke from x 20 to 80 lands at y 60, from x 50 to 110.
		view.moveSelected(30, 20);
		Bitmap b = render(view);
		assertEquals(RED, b.getPixel(100, 60));
		assertEquals(Color.WHITE, b.getPixel(40, 40));
		assertEquals(RED, b.getPixel(100, 150));
		assertEquals(50, path(view.getPathInfo(), 0).points.get(0).x, 0);
	}

	@Test
	public void rotateAndScaleAboutAPivot() {
		ArrayList<PathPoint> before = copy(path(view.getPathInfo(), 0));
		view.select(new RectF(0, 0, 100, 100));
		// Turning 90 degrees about (50,40) maps (x,40) to (50, 40 + x - 50): (20,40) goes to
		// (50,10) and (80,40) to (50,70).
		view.rotateSelected(50, 40, 90);
		ArrayList<PathPoint> after = path(view.getPathInfo(), 0).points;
		for (int i = 0; i < before.size(); i++) {
			// (px + d, py) turns to (px, py + d)
			assertEquals(50, after.get(i).x, 1e-3);
			assertEquals(40 + before.get(i).x - 50, after.get(i).y, 1e-3);
		}
		assertEquals(RED, render(view).getPixel(50, 20));

		// The rotated stroke at x 50, y 10 to 70 is still inside the rectangle. after is read
		// again below, so the point list is expected to change in place.
		view.select(new RectF(0, 0, 100, 100));
		view.scaleSelected(50, 40, 2, 2);
		for (int i = 0; i < before.size(); i++)
			assertEquals(40 + 2 * (before.get(i).x - 50), after.get(i).y, 1e-3);
		// Doubling about (50,40) stretches y 10 to 70 into y -20 to 100, so the stroke reaches y
		// 0.
		assertEquals(RED, render(view).getPixel(50, 0));
	}

	@Test
	public void deleteTakesOffOnlyTheSelectedStroke() {
		view.select(new RectF(0, 0, 100, 100));
		view.deleteSelected();
		assertEquals(1, view.getPathInfo().getPathsSize());
		assertEquals(150, path(view.getPathInfo(), 0).points.get(0).y, 0);
		Bitmap b = render(view);
		assertEquals(Color.WHITE, b.getPixel(50, 40));
		assertEquals(RED, b.getPixel(50, 150));
	}

	@Test
	public void copiedSelectionHoldsOnlyTheSelectedPathsFromTheOrigin() throws Exception {
		view.select(new RectF(0, 0, 100, 100));
		// Points are taken relative to (10,30), so the first point (20,40) becomes (10,10), while
		// the view's own path keeps x 20.
		PathInfo copied = PathInfo.loadBlob(view.getPathInfo().saveBlobSelect(10, 30));
		assertEquals(1, copied.getPathsSize());
		PathPoint first = path(copied, 0).points.get(0);
		assertEquals(10, first.x, 0);
		assertEquals(10, first.y, 0);
		assertEquals(20, path(view.getPathInfo(), 0).points.get(0).x, 0);
	}

	@Test
	public void emptyRectangleSelectsNothing() {
		int[] before = pixels(render(view));
		// This rectangle holds no point: the first stroke stops at x 80 and the second lies at y
		// 150.
		view.select(new RectF(100, 50, 190, 120));
		view.moveSelected(30, 20);
		view.rotateSelected(50, 40, 90);
		view.scaleSelected(50, 40, 2, 2);
		view.deleteSelected();
		assertEquals(2, view.getPathInfo().getPathsSize());
		assertArrayEquals(before, pixels(render(view)));
	}
}
