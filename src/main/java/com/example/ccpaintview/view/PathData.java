/*
 * Stores one freehand stroke (its point list plus integer drawing attributes) and turns it into
 * text or binary form. toString turns the points into a path string of M, Q and L commands via
 * buildPathData. writeTo and readFrom read and write one fixed record layout: an 8-int header, 16
 * zero bytes, then 12 bytes per point. writeRecord walks that same layout inside a
 * RandomAccessFile. It skips records whose status is 1 and rewrites records with some other status
 * codes. clone copies the point list deeply through Java serialization, so PathPoint must stay
 * Serializable.
 */
package com.example.ccpaintview.view;

import android.util.Log;

import com.example.ccpaintview.interfaces.ToolInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class PathData implements Cloneable {
	public static boolean logEnabled = true;
	int id = 0;
	int status = 1;// the flag for the path is added, deleted or
					// changed
	int color = 0xFF000000;
	/**
	 * The ints from thickness down to flag are written in a fixed order by writeTo and writeRecord
	 * and read back in the same order by readFrom, so a reorder here must be made in all three.
	 */
	int mode = 2;
	int thickness = 1;
	int scale = 1;
	int flag = 1;
	ToolInterface tool=null;
	/**
	 * The list can be replaced wholesale through the constructor or setPoints, which store the
	 * caller's list itself, so later edits to that list show up here.
	 */
	public ArrayList<PathPoint> points = new ArrayList<PathPoint>();

	public PathData() {
	}

	public PathData(ArrayList pointArraylist) {
		points = pointArraylist;
	}

	public void setPoints(ArrayList pointArraylist) {
		points = pointArraylist;
	}

	/**
	 * Uses the first point as a move target and the last as a line end. Each point in between
	 * gives a quadratic segment whose control point is the previous point and whose end is the
	 * midpoint of the two. For (0,0),(2,2),(4,0) it yields "M0.0,0.0 Q0.0,0.0,1.0,1.0,L4.0,0.0".
	 * Fewer than three points give an empty string.
	 */
	private String buildPathData(PathData pData) {
		StringBuffer pathStr = new StringBuffer();
		int size = pData.points.size();
		if (size < 3) {
			return "";
		}

		PathPoint pPoint = pData.points.get(0);
		pathStr.append("M" + pPoint.x + "," + pPoint.y);
		pathStr.append(" ");

		float x = pPoint.x;
		float y = pPoint.y;

		for (int i = 1; i < size - 1; i++) {
			pPoint = pData.points.get(i);
			pathStr.append("Q" + x + "," + y + "," + (x + pPoint.x) / 2 + ","
					+ (y + pPoint.y) / 2);
			pathStr.append(",");
			x = pPoint.x;
			y = pPoint.y;
		}

		pPoint = pData.points.get(size - 1);
		pathStr.append("L" + pPoint.x + "," + pPoint.y);
		return pathStr.toString();
	}

	@Override
	public String toString() {
		StringBuffer pathString = new StringBuffer();

		String temp = buildPathData(this);
		Log.e("SerPath", "temp = " + temp);
		pathString.append(temp);

		return pathString.toString();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		PathData o = null;
		try {
			// super.clone copies every field shallowly, so only the point list needs replacing
			// below.
			o = (PathData) super.clone();
			if (this.points != null) {
				try {
					// If serialization fails, the exception is printed and the clone keeps sharing
					// the original's list.
					o.points = (ArrayList) deepCopy(this.points);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (CloneNotSupportedException e) {

		}
		return o;
	}

	/**
	 * Deep copies by writing the whole list to an in-memory byte stream and reading it back, so
	 * every element must be Serializable.
	 */
	public static List deepCopy(List src) throws IOException,
			ClassNotFoundException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);

		ByteArrayInputStream byteIn = new ByteArrayInputStream(
				byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		return (List) in.readObject();
	}

	/**
	 * Writes the id passed in, not the field, so the caller controls record numbering. The record
	 * is 32 header bytes, 16 zero bytes and 12 bytes per point, which is the layout readFrom
	 * expects.
	 */
	void writeTo(DataOutputStream out, int id) throws IOException {
		int count = points.size();
		out.writeInt(count);
		out.writeInt(id);
		out.writeInt(status);
		out.writeInt(thickness);
		out.writeInt(mode);
		out.writeInt(color);
		out.writeInt(scale);
		out.writeInt(flag);
		{
			byte padding[] = new byte[16];
			out.write(padding, 0, padding.length);
		}
		for (int i = 0; i < count; i++) {
			PathPoint p = points.get(i);
			p.writeTo(out);
		}
	}

	void writeRecord(RandomAccessFile out, int id) throws IOException {
		int count = points.size();
		if (logEnabled) {
			Log.i("SerPath", "write id == " + id);
		}
		// Records are assumed to already sit in the file at their current size. The skip of (2 +
		// 10 + count * 3) * 4 bytes covers 8 header ints, 16 padding bytes and 3 floats per point,
		// e.g. 5 points give 108 bytes.
		if (status == 1) {
			// Unchanged: skip the stored record
			out.seek(out.getFilePointer() + (2 + 10 + count * 3) * 4);
			if (logEnabled) {
				Log.i("SerPath", "mStatus == PATH_STATUS.NOMAL");
			}
		} else if (status == 2 || status == 8
				|| status == 16 || status == 32
				|| status == 128) {
			// Write the path and store it as unchanged
			if (logEnabled) {
				Log.i("SerPath", "mStatus == PATH_STATUS.ADD");
			}
			out.writeInt(count);
			out.writeInt(id);
			// The status is written as 1 so the next save skips this record, but the in-memory
			// status field is left unchanged.
			out.writeInt(1);
			out.writeInt(thickness);
			out.writeInt(mode);
			out.writeInt(color);
			out.writeInt(scale);
			out.writeInt(flag);
			{
				byte padding[] = new byte[16];
				out.write(padding, 0, padding.length);
			}
			for (int i = 0; i < count; i++) {
				PathPoint p = points.get(i);
				p.writeTo(out);
			}
		} else {
			if (logEnabled) {
				Log.i("SerPath", "mStatus == PATH_STATUS.UNKNOW");
			}
		}
	}

	@Override
	public int hashCode() {
		// Sums the point hashes, so the result does not depend on point order.
		int hash = 0;
		for (PathPoint pathPoint : points) {
			hash += pathPoint.hashCode();
		}
		return hash;
	}

	static PathData readFrom(DataInputStream in) throws IOException {
		PathData path = new PathData();
		int count = in.readInt();
		path.id = in.readInt();
		path.status = in.readInt();
		path.thickness = in.readInt();
		path.mode = in.readInt();
		path.color = in.readInt();
		path.scale = in.readInt();
		path.flag = in.readInt();
		if (logEnabled) {
			Log.i("SerPath", "read id == " + path.id);
			Log.i("SerPath", "read mStatus == " + path.status);
		}
		// Must skip exactly the 16 padding bytes that writeTo emits, or every following field is
		// misread.
		in.skipBytes(16);// Skip 16 reserved bytes
		ArrayList pointList = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			PathPoint p = PathPoint.readFrom(in);
			pointList.add(p);
		}
		path.setPoints(pointList);
		return path;
	}
}
