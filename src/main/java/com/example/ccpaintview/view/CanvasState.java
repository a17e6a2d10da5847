/*
 * Writes and reads four big-endian ints, 16 bytes, in one fixed order; readFrom must read exactly
 * what writeTo wrote, or every later record is misread. The count that gets written is the
 * pathCount argument, not the field.
 */
package com.example.ccpaintview.view;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The record after the header: the file version, the canvas size and the number of paths that
 * follow.
 */
public class CanvasState
{
	int saveMode = 1;
	int pathCount = 0;
	private int width = 0;
	private int height = 0;

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	/**
	 * The version is written where readFrom reads the save mode back.
	 */
	void writeTo(DataOutput out, int pathCount, int version) throws IOException
	{
		out.writeInt(version);
		out.writeInt(this.width);
		out.writeInt(this.height);
		out.writeInt(pathCount);
	}

	static CanvasState readFrom(DataInputStream in) throws IOException
	{
		CanvasState state = new CanvasState();
		state.saveMode = in.readInt();
		state.width = in.readInt();
		state.height = in.readInt();
		// DataInputStream throws EOFException if fewer than 16 bytes remain.
		state.pathCount = in.readInt();
		return state;
	}
}
