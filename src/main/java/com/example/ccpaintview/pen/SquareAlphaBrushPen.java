/*
 * A base pen drawn at alpha 150 of 255 with square stroke caps, giving a see-through brush with
 * squared-off ends.
 */
package com.example.ccpaintview.pen;

import android.graphics.Paint;

public class SquareAlphaBrushPen extends BasePen {

	public SquareAlphaBrushPen(int size,
			int color, Paint.Style style, boolean drawable) {
		super(size, color, style, true);
		paint.setAlpha(150);
		paint.setStrokeCap(Paint.Cap.SQUARE);
	}
	@Override
	public String toString() {
		return "type:brushPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}

}
