/*
 * A base pen that adds nothing to the base paint and only supplies its own text description.
 */
package com.example.ccpaintview.pen;

import android.graphics.Paint;

public class PlainPen extends BasePen {
	public PlainPen(int size, int color,
			Paint.Style style, boolean drawable) {
		super(size, color, style,drawable);
	}
	@Override
	public String toString() {
		return "\tplainPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}
	
}
