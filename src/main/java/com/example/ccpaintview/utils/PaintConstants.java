/*
 * Shared constants for the paint view: opaque palette colors, default pen and background colors,
 * the touch tolerance, and integer codes for pen types, fill styles, shapes, a save directory, and
 * pen and eraser widths. The nested classes only group these values. PathInfo stores the PEN_STYLE
 * codes in a path's flag and maps them back to a Paint.Style, and it compares SHAP.CURV against a
 * path's scale field when rebuilding tools.
 */
package com.example.ccpaintview.utils;

import android.graphics.Color;

/**
 * This class contains all the default values
 * 
 */
public class PaintConstants
{

	/**
	 * Every palette color uses alpha 0xFF, so each one is fully opaque.
	 */
	public static final int TEAL = Color.argb(0xFF, 0x2c, 0x98, 0x8c);
	public static final int BLUE = Color.argb(0xFF, 0x30, 0x73, 0xaa);
	public static final int PLUM = Color.argb(0xFF, 0x8b, 0x1a, 0x63);
	public static final int GREY_BROWN = Color.argb(0xFF, 0x70, 0x65, 0x59);
	public static final int CHARCOAL = Color.argb(0xFF, 0x28, 0x24, 0x25);
	public static final int LIGHT_GREY = Color.argb(0xFF, 0xe2, 0xe2, 0xe2);

	public static final int ORANGE_RED = Color.argb(0xFF, 0xdb, 0x58, 0x32);
	public static final int GREEN = Color.argb(0xFF, 0x81, 0xb8, 0x45);

	public static final class DEFAULT {
		public static final int PEN_COLOR = Color.BLACK;
		public static final int BACKGROUND_COLOR = Color.WHITE;
		public static final float TOUCH_TOLERANCE = 1;
	}

	public static final class PEN_TYPE {
		public static final int PLAIN_PEN = 1;
		public static final int ERASER = 2;
		public static final int BLUR = 3;
		public static final int EMBOSS = 4;
		public static final int BRUSH = 5;
		public static final int MARK = 6;
		public static final int PENCIL = 7;
		public static final int PRESSURE_PEN = 8;
		public static final int PRESSURE_PENCIL = 9;
		public static final int PRESSURE_PEN_BUBBLE = 10;
		public static final int PRESSURE_PEN_MARK = 11;
		public static final int PRESSURE_PEN_INK = 12;
	}

	public static final class PEN_STYLE {
		/**
		 * These three codes must stay distinct: PathInfo translates them to and from Paint.Style,
		 * and an unknown code reads back as STROKE.
		 */
		public static final int FILL = 0;
		public static final int STROKE = 1;
		public static final int FILL_AND_STROKE = 2;
	}

	public static final class PATH {
		public static final String SAVE_PATH = "/sdcard/paintPad";
	}

	public static final class SHAP {
		/**
		 * When PathInfo rebuilds tools, CURV selects a smoothed path; every other code is drawn
		 * from the first and last point only.
		 */
		public static final int CURV = 1;
		public static final int LINE = 2;
		public static final int RECT = 3;
		public static final int CIRCLE = 4;
		public static final int OVAL = 5;
		public static final int SQUARE = 6;
	}

	public static final class PEN_SIZE {

		/**
		 * The widths rise unevenly, from 2 up to 20, and SIZE_1 is 2 rather than 1.
		 */
		public static final int SIZE_1 = 2;
		public static final int SIZE_2 = 5;
		public static final int SIZE_3 = 10;
		public static final int SIZE_4 = 15;
		public static final int SIZE_5 = 20;

	}

	public static final class ERASER_SIZE {
		/**
		 * Eraser widths run from 10 to 30 in steps of 5, wider at each level than the pen size of
		 * the same level.
		 */
		public static final int SIZE_1 = 10;
		public static final int SIZE_2 = 15;
		public static final int SIZE_3 = 20;
		public static final int SIZE_4 = 25;
		public static final int SIZE_5 = 30;
	}

}
