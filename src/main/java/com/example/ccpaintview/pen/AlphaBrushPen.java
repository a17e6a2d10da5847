/*
 * A base pen whose paint is drawn at alpha 150 of 255, which gives a partly see-through brush
 * stroke.
 */
package com.example.ccpaintview.pen;

import android.graphics.Paint;

public class AlphaBrushPen extends BasePen {

	public AlphaBrushPen(int size,
			int color, Paint.Style style, boolean drawable) {
		super(size, color, style, true);
		paint.setAlpha(150);
	}
	@Override
	public String toString() {
		return "type:brushPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}

}
