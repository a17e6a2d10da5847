/*
 * A base pen that ends its strokes with square caps, extending each end by half the stroke width.
 */
package com.example.ccpaintview.pen;

import android.graphics.Paint;

public class BrushPen extends BasePen {

	public BrushPen(int size, int color, Paint.Style style, boolean drawable) {
		super(size, color, style, true);
		paint.setStrokeCap(Paint.Cap.SQUARE);
	}
	@Override
	public String toString() {
		return "type:brushPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}
}
