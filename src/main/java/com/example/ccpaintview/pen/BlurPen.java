/*
 * A base pen whose paint carries a normal blur mask filter, which softens the edges of every
 * stroke it draws.
 */
package com.example.ccpaintview.pen;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

public class BlurPen extends BasePen {

	private MaskFilter maskFilter;
	public BlurPen(int size, int color, Paint.Style style, boolean drawable) {
		super(size, color, style, true);
		// A blur radius of 8 spreads the soft edge both inside and outside the stroke outline.
		maskFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		paint.setMaskFilter(maskFilter);
	}
	@Override
	public String toString() {
		return "type:blurPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}

}
