/*
 * A textured pressure pen that stamps the bundled mark shape every 2 path units at a low alpha of
 * 60, so overlapping stamps build up gradually.
 */
package com.example.ccpaintview.pen;

import android.content.Context;
import android.graphics.Paint;

public class MarkPen extends PressurePen {


	public MarkPen(Context context,int size, int color, Paint.Style style,boolean drawable) {
		super(context, size, color, style, drawable);
		initBrush();
	}
	private void initBrush() {
		this.setSpacing(2);
		this.setStrokeAlpha(60);
	}
	@Override
	public void setFilterBitmapRes(int resId) {
		super.setFilterBitmapRes(2130837594); // resource id
	}
	@Override
	public void setFilterBitmapRes(String path) {
		bitmapPath = "/assets/texshape_mark.png";
	}

}
