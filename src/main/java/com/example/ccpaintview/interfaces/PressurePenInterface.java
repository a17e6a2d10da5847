/*
 * Both overloads set the same stamp texture, one from an int resource id and the other from a
 * String path.
 */
package com.example.ccpaintview.interfaces;

/**
 * A pressure pen that stamps a texture, named by a resource id or a class path resource.
 */
public interface PressurePenInterface {

	void setFilterBitmapRes(int resId);

	void setFilterBitmapRes(String path);
}
