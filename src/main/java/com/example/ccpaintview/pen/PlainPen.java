package com.example.ccpaintview.pen;

import android.graphics.Paint;

/**
 * Base pen with no paint changes; every argument is passed through.
 */
public class PlainPen extends BasePen {
	public PlainPen(int color2, int color,
			Paint.Style style, boolean drawable) {
		super(color2, color, style,drawable);
	}
	@Override
	public String toString() {
		return "\tplainPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}
	
}
