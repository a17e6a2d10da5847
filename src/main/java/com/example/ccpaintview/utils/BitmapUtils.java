/*
 * Static helpers that write a Bitmap to disk as PNG or JPEG, crop or duplicate it by drawing onto
 * a new ARGB_8888 bitmap through a Canvas, and encode it as PNG bytes in memory. Both save
 * overloads recycle the bitmap they are given once the write has been attempted, so callers must
 * not draw it afterwards.
 */
package com.example.ccpaintview.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils
{

	private static String TAG = "BitMapUtils";

	/**
	 * Save the bitmap to a file; returns false when the file could not be written
	 */
	public static boolean saveBitmap(String filePath, Bitmap bitmap)
	{
		boolean saved = false;
		// A null bitmap, a null path or an empty path returns false without touching any file and
		// without recycling the bitmap.
		if (null != bitmap && null != filePath && !filePath.equalsIgnoreCase(""))
		{
			File temFile = new File(filePath);
			// try-with-resources closes the stream even when compress or flush throws, and any
			// existing file at the path is overwritten.
			try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(temFile)))
			{
				// PNG is lossless, so the quality value 60 has no visible effect here.
				bitmap.compress(Bitmap.CompressFormat.PNG, 60, bos);
				bos.flush();
				saved = true;
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Recycling happens whether or not the write succeeded; clearing the parameter only
			// affects this local reference, not the caller's variable.
			if (null != bitmap && !bitmap.isRecycled())
			{
				bitmap.recycle();
				bitmap = null;
			}
		}
		return saved;
	}

	/**
	 * Save the bitmap to a file as JPEG; a quality outside 1..100 falls back to 60; returns false
	 * when the file could not be written
	 */
	public static boolean saveBitmap(String filePath, Bitmap bitmap, int quality)
	{
		boolean saved = false;
		if (null != bitmap && null != filePath && !filePath.equalsIgnoreCase(""))
		{
			File temFile = new File(filePath);
			try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(temFile)))
			{
				// Example: a quality of 0 or 150 becomes 60, while 85 is passed through unchanged.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality > 100 || quality <= 0 ? 60 : quality, bos);
				bos.flush();
				saved = true;
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (null != bitmap && !bitmap.isRecycled())
			{
				bitmap.recycle();
				bitmap = null;
			}
		}
		return saved;
	}

	/**
	 * Get a part of the bitmap by the coordinate
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom)
	{
		if (null == bitmap)
		{
			return null;
		}
		// Example: left 10, right 50, top 0, bottom 30 give a 40 by 30 result; right must exceed
		// left and bottom must exceed top, because createBitmap rejects a zero or negative size.
		int width = right - left;
		int height = bottom - top;

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (null == output)
		{
			return null;
		}
		Canvas canvas = new Canvas(output);
		Rect src = new Rect(left, top, right, bottom);
		// Source and destination rectangles have equal size, so the region is copied pixel for
		// pixel without scaling.
		Rect dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, src, dst, null);
		return output;
	}

	/**
	 * Copy the original bitmap
	 */
	public static Bitmap copyBitmap(Bitmap bitmap)
	{
		if (null == bitmap)
		{
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The copy is always ARGB_8888, whatever config the source uses.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (null == output)
		{
			return null;
		}
		Canvas canvas = new Canvas(output);
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, src, dst, null);
		return output;
	}

	/**
	 * Byte array of the bitmap
	 * 
	 * @param bitmap
	 * @return byte array
	 */
	public static byte[] toByteArray(Bitmap bitmap)
	{
		byte[] rawImage = null;
		ByteArrayOutputStream baos = null;
		try
		{
			if (null != bitmap)
			{
				baos = new ByteArrayOutputStream();
				// PNG at quality 100; a null bitmap skips encoding and the method returns null.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				rawImage = baos.toByteArray();
				baos.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return rawImage;

	}
}
