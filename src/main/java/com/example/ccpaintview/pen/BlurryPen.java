/*
 * A textured pressure pen that stamps the bundled blurry shape image every 2 path units at alpha
 * 200.
 */
package com.example.ccpaintview.pen;

import android.content.Context;
import android.graphics.Paint;

public class BlurryPen extends PressurePen {


	public BlurryPen(Context context,int size, int color, Paint.Style style,boolean drawable) {
		super(context, size, color, style, drawable);
		initBrush();
	}
	private void initBrush() {
		this.setSpacing(2);
		this.setStrokeAlpha(200);
	}
	@Override
	public void setFilterBitmapRes(int resId) {
		super.setFilterBitmapRes(2130837584); // resource id
	}
	@Override
	public void setFilterBitmapRes(String path) {
		bitmapPath = "/assets/texshape_blurry.png";
	}

}
