/*
 * A textured pressure pen that stamps the bundled bubble image with 50 path units between stamps,
 * so the bubbles show spaced apart.
 */
package com.example.ccpaintview.pen;

import android.content.Context;
import android.graphics.Paint;

public class BubblePen extends PressurePen {


	public BubblePen(Context context,int size, int color, Paint.Style style,boolean drawable) {
		super(context, size, color, style, drawable);
		initBrush();
	}
	private void initBrush() {
		// The spacing is multiplied by the matrix x-scale when the dots are placed.
		this.setSpacing(50);
	}
	@Override
	public void setFilterBitmapRes(int resId) {
		super.setFilterBitmapRes(2130837582); // resource id
	}
	@Override
	public void setFilterBitmapRes(String path) {
		bitmapPath = "/assets/texcolor_bubble.png";
	}

}
