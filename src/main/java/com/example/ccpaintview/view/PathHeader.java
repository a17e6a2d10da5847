/*
 * A fixed 16-byte record of four ints. readFrom checks the mark before reading the rest, so
 * callers must handle a null header for bytes of another kind.
 */
package com.example.ccpaintview.view;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The first record of a saved drawing: a mark that tells the bytes are a drawing, the format,
 * the user id and the number of paths.
 */
public class PathHeader
{
	private static final int MARK = 0x43435056;

	/** The format written by writeTo. */
	static int activeFormat = 1;
	int defaultFormat = 1;
	int pathCount = 0;
	private int userId = 0;

	public int getUserId()
	{
		return this.userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	void writeTo(DataOutput out) throws IOException
	{
		out.writeInt(MARK);
		// The static activeFormat is written whatever defaultFormat holds, and readFrom stores the
		// value it reads into defaultFormat.
		out.writeInt(activeFormat);
		out.writeInt(this.userId);
		out.writeInt(this.pathCount);
	}

	/**
	 * Returns null when the bytes do not begin with the mark.
	 */
	static PathHeader readFrom(DataInputStream in) throws IOException
	{
		// Fewer than four bytes throw EOFException instead of returning null.
		if (in.readInt() != MARK)
			return null;
		PathHeader header = new PathHeader();
		header.defaultFormat = in.readInt();
		header.userId = in.readInt();
		header.pathCount = in.readInt();
		return header;
	}
}
