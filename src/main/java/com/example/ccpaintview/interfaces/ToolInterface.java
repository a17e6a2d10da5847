/*
 * CcPaintView calls touchDown once, touchMove for each move and touchUp once per stroke, then
 * checks hasDraw before drawing the tool into its bitmap; redraw replays a stored stroke when that
 * bitmap is rebuilt.
 */
package com.example.ccpaintview.interfaces;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.example.ccpaintview.view.PathData;

/**
 * A drawing tool: follows a touch stroke and draws it, or draws a stored path again.
 */
public interface ToolInterface {

	void draw(Canvas canvas);

	void touchDown(Canvas canvas, float x, float y, float press);

	void touchMove(Canvas canvas, float x, float y, float press);

	void touchUp(Canvas canvas, float x, float y, float press);

	/** True once the stroke has moved far enough to leave a mark. */
	boolean hasDraw();

	void redraw(Canvas canvas, PathData pData, Matrix finalMatrix);
}
