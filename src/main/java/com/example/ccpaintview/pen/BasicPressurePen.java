/*
 * A pressure pen with no texture of its own, so its dots are drawn as plain filled circles.
 */
package com.example.ccpaintview.pen;

import android.content.Context;
import android.graphics.Paint;

public class BasicPressurePen extends PressurePen {


	public BasicPressurePen(Context context,int size, int color, Paint.Style style,boolean drawable) {
		super(context, size, color, style, drawable);
	}



}
