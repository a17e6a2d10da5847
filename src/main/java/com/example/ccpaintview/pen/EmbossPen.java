/*
 * A base pen whose paint carries an emboss mask filter, shading strokes as if lit from one
 * direction so they look raised.
 */
package com.example.ccpaintview.pen;

import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

public class EmbossPen extends BasePen {

	private MaskFilter maskFilter;
	
	
	public EmbossPen(int size, int color, Paint.Style style, boolean drawable) {
		super(size, color, style, drawable);
		// Light direction (1,1,1), ambient 0.4, specular 6 and blur radius 3.5.
		maskFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
		paint.setMaskFilter(maskFilter);

	}
	@Override
	public String toString() {
		return "\tEmboss: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}



}
