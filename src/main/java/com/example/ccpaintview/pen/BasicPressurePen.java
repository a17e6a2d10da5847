package com.example.ccpaintview.pen;

import android.content.Context;
import android.graphics.Paint;

/**
 * Keeps the empty texture path, so each dot is a circle.
 */
public class BasicPressurePen extends PressurePen {


	public BasicPressurePen(Context core2,int color2, int color, Paint.Style style,boolean drawable) {
		super(core2, color2, color, style, drawable);
	}



}
