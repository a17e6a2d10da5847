/*
 * Tests undo and redo, the undo limit, saving a drawing to a file or a byte blob and loading it
 * back, clearing, and loading bad input. A loaded PathInfo is judged by giving it to a fresh view
 * and comparing every rendered pixel with the view that drew it.
 */
package com.example.ccpaintview.view;

import static com.example.ccpaintview.view.DrawTest.RED;
import static com.example.ccpaintview.view.DrawTest.line;
import static com.example.ccpaintview.view.DrawTest.newView;
import static com.example.ccpaintview.view.DrawTest.render;
import static com.example.ccpaintview.view.DrawTest.stroke;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.ccpaintview.utils.PaintConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	CcPaintView view;

	@Before
	public void setUp() {
		view = newView();
		view.setPenColor(RED);
		view.setPenSize(10);
	}

	static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	@Test
	public void undoTakesOffTheLastStrokeAndRedoPutsItBack() {
		line(view, 50, 20, 180);
		line(view, 150, 20, 180);
		// Undo takes off the later line at y 150 and leaves the one at y 50.
		view.undo();
		assertEquals(RED, render(view).getPixel(100, 50));
		assertEquals(Color.WHITE, render(view).getPixel(100, 150));
		view.redo();
		assertEquals(RED, render(view).getPixel(100, 150));
		assertEquals(2, view.getPathInfo().getPathsSize());
	}

	@Test
	public void undoLimitCountsUndosInARowAndANewStrokeEndsRedo() {
		view.getPathInfo().setUndoStackSize(1);
		line(view, 50, 20, 180);
		line(view, 100, 20, 180);
		// With a limit of one, only the first undo acts: the y 100 line goes and the y 50 line
		// stays.
		view.undo();
		view.undo();
		assertEquals(1, view.getPathInfo().getPathsSize());
		// A new stroke resets the undo count and clears redo, so the y 100 line can never come
		// back.
		line(view, 150, 20, 180);
		view.undo();
		assertEquals(1, view.getPathInfo().getPathsSize());
		view.redo();
		// Only the y 150 line is there to redo, so the second redo does nothing and y 100 stays
		// background.
		view.redo();
		assertEquals(2, view.getPathInfo().getPathsSize());
		assertEquals(Color.WHITE, render(view).getPixel(100, 100));
	}

	/** Pens of both kinds, an eraser stroke and a filled rectangle. */
	void drawMixed() {
		// A red plain line from left to right, a blue pressure line from right to left, a freehand
		// eraser crossing both at x 100, and a filled emboss rectangle from (40,120) to (160,180).
		line(view, 40, 20, 180);
		view.setPenType(PaintConstants.PEN_TYPE.PRESSURE_PEN_MARK);
		view.setPenColor(Color.BLUE);
		view.setPenSize(15);
		line(view, 80, 180, 20);
		view.setPenType(PaintConstants.PEN_TYPE.ERASER);
		stroke(view, 100, 20, 100, 40, 100, 60, 100, 90);
		view.setPenType(PaintConstants.PEN_TYPE.EMBOSS);
		view.setPenStyle(Paint.Style.FILL);
		view.setShape(PaintConstants.SHAP.RECT);
		stroke(view, 40, 120, 100, 150, 160, 180);
		view.getPathInfo().setUserId(42);
	}

	void assertSameDrawing(PathInfo loaded) {
		CcPaintView second = newView();
		second.setPathInfo(loaded);
		// Equal pixels mean the loaded paths replay the same tools in the same order, eraser
		// effects included.
		assertArrayEquals(pixels(render(view)), pixels(render(second)));
		assertEquals(42, loaded.getUserId());
		assertEquals(4, loaded.getPathsSize());
		for (int i = 0; i < 4; i++) {
			PathData a = view.getPathInfo().getmSerPaths().get(i);
			PathData b = loaded.getmSerPaths().get(i);
			assertEquals(a.mode, b.mode);
			assertEquals(a.color, b.color);
			assertEquals(a.thickness, b.thickness);
			assertEquals(a.flag, b.flag);
			assertEquals(a.scale, b.scale);
		}
		// Index 3 is the last stroke, the rectangle; its style is recorded in flag and its shape
		// in scale.
		PathData rect = loaded.getmSerPaths().get(3);
		assertEquals(PaintConstants.PEN_STYLE.FILL, rect.flag);
		assertEquals(PaintConstants.SHAP.RECT, rect.scale);
	}

	@Test
	public void savedFileShowsTheSameDrawingInAnotherView() {
		drawMixed();
		String file = new File(folder.getRoot(), "drawing.bin").getPath();
		view.getPathInfo().savePaths(file);
		assertSameDrawing(PathInfo.loadPaths(file));
	}

	@Test
	public void savedBlobShowsTheSameDrawingInAnotherView() throws Exception {
		drawMixed();
		assertSameDrawing(PathInfo.loadBlob(view.getPathInfo().saveBlob()));
	}

	@Test
	public void cleanLeavesABlankDrawingAndDeletesTheFile() {
		line(view, 50, 20, 180);
		String file = new File(folder.getRoot(), "drawing.bin").getPath();
		view.getPathInfo().savePaths(file);
		view.getPathInfo().clean(file);
		assertFalse(new File(file).exists());
		// Giving the same PathInfo back forces a replay of the now empty list.
		view.setPathInfo(view.getPathInfo());
		assertEquals(0, view.getPathInfo().getPathsSize());
		assertEquals(Color.WHITE, render(view).getPixel(100, 50));
	}

	@Test
	public void missingFileOrForeignBytesGiveAnEmptyDrawing() {
		assertEquals(0, PathInfo.loadPaths(new File(folder.getRoot(), "none").getPath()).getPathsSize());
		// Text bytes fail the header mark and two bytes are too short to hold it; both must still
		// give an empty drawing rather than an exception.
		assertEquals(0, PathInfo.loadBlob("not a drawing".getBytes(StandardCharsets.UTF_8)).getPathsSize());
		assertEquals(0, PathInfo.loadBlob(new byte[2]).getPathsSize());
	}

	@Test
	public void drawingSetBeforeLayoutShowsOnceSized() throws Exception {
		line(view, 50, 20, 180);
		// There is no layout yet, so setPathInfo cannot draw, and layout must trigger the replay.
		CcPaintView second = new CcPaintView(view.getContext(), null);
		second.setPathInfo(PathInfo.loadBlob(view.getPathInfo().saveBlob()));
		second.layout(0, 0, 200, 200);
		assertEquals(RED, render(second).getPixel(100, 50));
	}
}
