/*
 * BasePen rebuilds its path through setFirstLastPoint on every move and on release whenever a
 * shape other than CURV is set.
 */
package com.example.ccpaintview.interfaces;

import android.graphics.Path;

/**
 * A tool whose path can be read, replaced, or rebuilt from a first and a last point.
 */
public interface Shapable {

	Path getPath();

	void setPath(Path path);

	void setFirstLastPoint(float x1, float y1, float x2, float y2);
}
