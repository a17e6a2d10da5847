/*
 * Keeps the strokes of a drawing as a list of PathData, each holding points, color, thickness,
 * mode, a shape code and the tool that draws it. A stroke is built with startPath, addPoint and
 * finishPath, and finishPath converts its screen points into canvas coordinates using the view
 * matrix. Edits work through integer status codes on each PathData: each apply method acts on the
 * paths that carry its code, resets that code, clears redo and resets the undo count. Saving
 * writes a PathHeader, a CanvasState and one record per path, and rebuildShapes recreates each
 * loaded path's tool. Most edit and save methods read the attached CcPaintView, so attachView must
 * come first.
 */
package com.example.ccpaintview.view;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.example.ccpaintview.interfaces.Shapable;
import com.example.ccpaintview.interfaces.ToolInterface;
import com.example.ccpaintview.utils.PaintConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

public class PathInfo
{
	/**
	 * Static, so it switches timing and size logging for every instance at once.
	 */
	private static boolean debug = true;
	protected PathHeader header = new PathHeader();
	protected CanvasState state = new CanvasState();
	private ArrayList<PathData> paths = new ArrayList<PathData>();
	/**
	 * The version written with the canvas state; a loaded instance takes it from the stored
	 * saveMode.
	 */
	int fileVersion = 1;

	/** the path currently being drawn */
	public PathData mCurPath;

	/**
	 * paint view.
	 */
	private CcPaintView view = null;

	/**
	 * undoCount counts undos since the last reset, and once it reaches undoLimit canUndo is false
	 * even if paths remain. Example: with the default of 20, a 21st consecutive undo is refused
	 * until an apply method or clean resets the count.
	 */
	private int undoLimit = 20;
	private int undoCount = 0;
	/**
	 * Paths removed by undo, newest last; redo takes from the end.
	 */
	protected ArrayList<PathData> undonePaths = new ArrayList();

	public PathInfo()
	{
	}

	public PathInfo(PathInfo pathInfo)
	{
		// Shares the other instance's header, state and path list by reference, so edits made
		// through either instance show in both; the view and the undo and redo state start fresh.
		this(pathInfo.header, pathInfo.state, pathInfo.paths);
	}

	private PathInfo(PathHeader header, CanvasState state, ArrayList paths)
	{
		this.header = header;
		this.state = state;
		this.paths = paths;
		this.fileVersion = this.state.saveMode;
	}

	protected void attachView(CcPaintView view)
	{
		this.view = view;
		// Copies the view's canvas size into the state. The view reference is also needed by undo,
		// redo, rebuildShapes, the apply methods and both save routes.
		this.state.setWidth(this.view.canvasWidth);
		this.state.setHeight(this.view.canvasHeight);
	}

	public ArrayList<PathData> getmSerPaths()
	{
		// Returns the live list. clean and applyDelete replace the field with a new list, so a
		// reference taken earlier goes stale after either of them.
		return this.paths;
	}

	public int hashCode()
	{
		// Sum of the path hash codes: an empty drawing gives 0, and reordering the paths does not
		// change the result.
		Iterator localIterator = this.paths.iterator();
		int i = 0;
		for (;;)
		{
			if (!localIterator.hasNext())
				return i;
			i += ((PathData) localIterator.next()).hashCode();
		}
	}

	public int getUserId()
	{
		return this.header.getUserId();
	}

	public void setUserId(int userId)
	{
		this.header.setUserId(userId);
	}

	public static boolean isDebug()
	{
		return debug;
	}

	public static void setDebug(boolean enabled)
	{
		debug = enabled;
	}

	public void setUndoStackSize(int size)
	{
		this.undoLimit = size;
	}

	public int getPathsSize()
	{
		return this.paths.size();
	}

	/**
	 * Stores the style code in mCurPath.flag, so mCurPath must already be set; the return value is
	 * always 1.
	 */
	private int applyStyle(Paint.Style style)
	{
		int i = 1;
		if (style.equals(Paint.Style.STROKE))
		{
			this.mCurPath.flag = PaintConstants.PEN_STYLE.STROKE;
		}
		else if (style.equals(Paint.Style.FILL))
		{
			this.mCurPath.flag = PaintConstants.PEN_STYLE.FILL;
		}
		else if (style.equals(Paint.Style.FILL_AND_STROKE))
		{
			this.mCurPath.flag = PaintConstants.PEN_STYLE.FILL_AND_STROKE;
		}
		return i;
	}

	private Paint.Style toPaintStyle(int flag)
	{
		// Inverse of applyStyle; an unknown flag falls back to STROKE.
		Paint.Style localStyle = Paint.Style.STROKE;
		if (flag == PaintConstants.PEN_STYLE.STROKE)
			localStyle = Paint.Style.STROKE;
		else if (flag == PaintConstants.PEN_STYLE.FILL)
			localStyle = Paint.Style.FILL;
		else if (flag == PaintConstants.PEN_STYLE.FILL_AND_STROKE)
			localStyle = Paint.Style.FILL_AND_STROKE;

		return localStyle;
	}

	protected void startPath(float x, float y, float pressure, int thickness, int mode, int color, int scale, Paint.Style style)
	{
		this.mCurPath = new PathData();
		// A new path starts with status 2, the same value that the apply methods and savePaths
		// restore after an edit.
		this.mCurPath.status = 2;
		this.mCurPath.points.add(new PathPoint(x, y, pressure));
		this.mCurPath.thickness = thickness;
		this.mCurPath.mode = mode;
		this.mCurPath.color = color;
		this.mCurPath.scale = scale;
		applyStyle(style);
	}

	protected void addPoint(float x, float y, float pressure)
	{
		// Must follow startPath, because it appends to mCurPath.
		this.mCurPath.points.add(new PathPoint(x, y, pressure));
	}

	protected void finishPath(float x, float y, float pressure, ToolInterface tool, Matrix matrix)
	{
		this.mCurPath.tool = tool;
		this.mCurPath.points.add(new PathPoint(x, y, pressure));
		// Points arrive in screen coordinates. applyMatrix removes the view's scale and
		// translation, so the path holds canvas coordinates before it joins the list.
		applyMatrix(this.mCurPath, matrix);
		this.paths.add(this.mCurPath);
	}

	/*
	 * undo
	 */

	protected void undo()
	{
		// With no attached view, undo does nothing, because the canvas could not be redrawn.
		if (canUndo()&&view!=null)
		{
			PathData undoPathData = paths.get(paths.size() - 1);
			undonePaths.add(undoPathData);
			paths.remove(paths.size()-1);
			undoCount++;
			view.redrawPaths();
			view.invalidate();
		}
	}
	
	/*
	 * redo
	 */
	
	protected void redo()
	{
		if (canRedo()&&view!=null)
		{
			
			PathData undoPathData = undonePaths.get(undonePaths.size()-1);
			paths.add(undoPathData);
			undonePaths.remove(undonePaths.size()-1);
			// Redo lowers undoCount, so an undo followed by a redo leaves the remaining undo
			// allowance unchanged.
			undoCount--;
			view.redrawPaths();
			view.invalidate();
		}
	}

	protected boolean canUndo()
	{
		return (this.paths.size() > 0) && (this.undoCount < this.undoLimit);
	}

	protected boolean canRedo()
	{
		return this.undonePaths.size() > 0;
	}

	protected void resetUndoCount()
	{
		this.undoCount = 0;
	}

	protected void clearRedo()
	{
		this.undonePaths.clear();
	}

	public String toString()
	{
		return "canUndo" + canUndo();
	}

	protected Path buildPath(PathData pathData)
	{
		Path path = new Path();
		int size = pathData.points.size();
		// Fewer than three points give an empty Path, so a path with one or two points draws
		// nothing through this route.
		if (size < 3)
			return path;
		PathPoint first = pathData.points.get(0);
		path.moveTo(first.x, first.y);
		float lastX = first.x;
		float lastY = first.y;
		for (int j = 1;; ++j)
		{
			if (j >= size - 1)
			{
				PathPoint end = pathData.points.get(size - 1);
				path.lineTo(end.x, end.y);
				break;
			}
			PathPoint point = pathData.points.get(j);
			// Each step adds a quadratic curve whose control is the previous point and whose end
			// is the midpoint between the previous and current points, and the last point is
			// joined by a straight line. Example: (0,0), (10,0), (20,10) give moveTo(0,0),
			// quadTo(0,0,5,0), then lineTo(20,10).
			path.quadTo(lastX, lastY, (lastX + point.x) / 2.0F, (lastY + point.y) / 2.0F);
			lastX = point.x;
			lastY = point.y;
		}
		return path;
	}

	protected void rebuildShapes()
	{
		long l = System.currentTimeMillis();
		if (debug)
			Log.i("PathInfo", "mSerPaths.size() = " + this.paths.size());
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				if (!debug)
					break;
				Log.i("PathInfo", "transfer time = " + (System.currentTimeMillis() - l));
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			// The shape code kept in the scale field is passed to createTool, and the returned
			// tool must implement Shapable or the casts below throw.
			ToolInterface localToolInterface = this.view.createTool(localPathData.thickness, localPathData.mode, localPathData.color, toPaintStyle(localPathData.flag), localPathData.scale);
			if (PaintConstants.SHAP.CURV == localPathData.scale)
			{
				Path localPath = buildPath(localPathData);
				((Shapable) localToolInterface).setPath(localPath);
			}
			else
			{
				// Non-curve shapes are rebuilt from the first and last point only, so each such
				// path needs at least one point.
				PathPoint first = localPathData.points.get(0);
				PathPoint last = localPathData.points.get(localPathData.points.size() - 1);
				((Shapable) localToolInterface).setFirstLastPoint(first.x, first.y, last.x, last.y);
			}
			localPathData.tool = localToolInterface;
		}

	}

	protected synchronized void applyDelete()
	{
		// A new list is built instead of removing entries during iteration, which would make the
		// iterator throw.
		ArrayList localArrayList = new ArrayList();
		int i = 0;
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{

				this.paths = localArrayList;
				// Delete sets saveMode 4; savePaths later sets 2, and writeTo sets 1 before
				// writing.
				this.state.saveMode = 4;
				if (debug)
					Log.i("PathInfo", "updateDelete");
				resetUndoCount();
				clearRedo();
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			// Paths with status 4 are dropped, and every remaining path is reset to 2.
			if (localPathData.status != 4)
			{
				localPathData.status = 2;
				localArrayList.add(localPathData);
			}
			i++;
		}
	}

	protected synchronized void applySelect()
	{
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				if (debug)
					Log.i("PathInfo", "updateSelect");
				resetUndoCount();
				clearRedo();
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			// Only status 128 changes, to 1; the geometry is left untouched.
			if (localPathData.status == 128)
				localPathData.status = 1;
		}
	}

	protected void applyMove(float dx, float dy)
	{
		float[] arrayOfFloat = new float[9];
		this.view.getMatrixValues(arrayOfFloat);
		// Index 0 of Matrix.getValues is the x scale, and dividing by it turns the screen drag
		// into canvas units. Example: a 30 pixel drag at scale 2 moves the stored points by 15.
		float scale = arrayOfFloat[0];
		float canvasDx = dx / scale;
		float canvasDy = dy / scale;
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				resetUndoCount();
				clearRedo();
				if (debug)
					Log.i("PathInfo", "updateMove");
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			if (localPathData.status == 8)
			{
				// Every path with status 8 is reset to 2, whether or not it actually moves.
				localPathData.status = 2;
				if (0.0F != canvasDx || 0.0F != canvasDy)
				{
					Iterator localIterator2 = localPathData.points.iterator();
					while (localIterator2.hasNext())
					{
						PathPoint localPathPoint = (PathPoint) localIterator2.next();
						localPathPoint.x += canvasDx;
						localPathPoint.y += canvasDy;
					}
					ToolInterface localToolInterface = localPathData.tool;
					((Shapable) localToolInterface).getPath().offset(dx, dy);
					localPathData.tool = localToolInterface;
				}
			}
		}

	}

	protected void applyRotate(float px, float py, double degrees)
	{
		// The angle is negated and the formulas below use the transposed matrix, so the net effect
		// is a rotation by degrees in screen coordinates. Example: at 90 degrees, a point 10 right
		// of the pivot ends up about 10 below it.
		double d = -degrees;
		float[] arrayOfFloat = new float[9];
		this.view.getMatrixValues(arrayOfFloat);
		// Only the translations at indexes 2 and 5 and the x scale at index 0 are read; each point
		// is rotated in screen space between transformPoint and normalizePoint.
		float f1 = arrayOfFloat[2];
		float f2 = arrayOfFloat[5];
		float f3 = arrayOfFloat[0];
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				resetUndoCount();
				clearRedo();
				if (debug)
					Log.i("PathInfo", "updateRoate");
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			if (localPathData.status == 16)
			{
				localPathData.status = 2;
				// A zero angle resets the status but leaves the points and the tool unchanged.
				if (0.0 != d)
				{
					Iterator localIterator2 = localPathData.points.iterator();
					while (localIterator2.hasNext())
					{
						PathPoint localPathPoint = (PathPoint) localIterator2.next();
						transformPoint(localPathPoint, f1, f2, f3);
						float f4 = localPathPoint.x;
						float f5 = localPathPoint.y;
						float f6 = (float) Math.toRadians(d);
						float f7 = (float) ((f4 - px) * Math.cos(f6) + (f5 - py) * Math.sin(f6) + px);
						float f8 = (float) (-(f4 - px) * Math.sin(f6) + (f5 - py) * Math.cos(f6) + py);
						localPathPoint.x = f7;
						localPathPoint.y = f8;
						normalizePoint(localPathPoint, f1, f2, f3);
					}
					// The tool's Path is rebuilt from the new canvas points.
					Path localPath = buildPath(localPathData);
					ToolInterface localToolInterface = localPathData.tool;
					((Shapable) localToolInterface).setPath(localPath);
					localPathData.tool = localToolInterface;
				}
			}
		}

	}

	protected void applyScale(float px, float py, float sx, float sy)
	{
		float[] arrayOfFloat = new float[9];
		this.view.getMatrixValues(arrayOfFloat);
		float f1 = arrayOfFloat[2];
		float f2 = arrayOfFloat[5];
		float f3 = arrayOfFloat[0];
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				resetUndoCount();
				clearRedo();
				if (debug)
					Log.i("PathInfo", "updateRoate");
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			if (localPathData.status == 32)
			{
				localPathData.status = 2;
				// The geometry is skipped only when both factors are zero; a single zero factor
				// collapses that axis onto the pivot.
				if (0.0F != sx || 0.0F != sy)
				{
					Iterator localIterator2 = localPathData.points.iterator();
					while (localIterator2.hasNext())
					{
						PathPoint localPathPoint = (PathPoint) localIterator2.next();
						transformPoint(localPathPoint, f1, f2, f3);
						float f4 = localPathPoint.x;
						float f5 = localPathPoint.y;
						// Example: with pivot px 0 and sx 2, a screen x of 5 becomes 10, while sx
						// 1 leaves it in place.
						float f6 = px + (f4 - px) * sx;
						float f7 = py + (f5 - py) * sy;
						localPathPoint.x = f6;
						localPathPoint.y = f7;
						normalizePoint(localPathPoint, f1, f2, f3);
					}
					Path localPath = buildPath(localPathData);
					ToolInterface localToolInterface = localPathData.tool;
					((Shapable) localToolInterface).setPath(localPath);
					localPathData.tool = localToolInterface;
				}
			}
		}

	}

	protected static void normalizePoint(PathPoint point, float tx, float ty, float scale)
	{
		// Inverse of transformPoint. Example: with tx 10 and scale 2, a screen x of 30 becomes
		// canvas x 10, and transformPoint maps 10 back to 30; a scale of 0 yields infinite or NaN
		// coordinates.
		point.x = (point.x / scale - tx / scale);
		point.y = (point.y / scale - ty / scale);
	}

	protected static void transformPoint(PathPoint point, float tx, float ty, float scale)
	{
		point.x = (point.x * scale + tx);
		point.y = (point.y * scale + ty);
	}

	protected void applyMatrix(PathData pathData, Matrix matrix)
	{
		float[] arrayOfFloat = new float[9];
		matrix.getValues(arrayOfFloat);
		float f1 = arrayOfFloat[2];
		float f2 = arrayOfFloat[5];
		float f3 = arrayOfFloat[0];
		// identity matrix: nothing to do
		if (1.0F == f3 && f1 == 0.0F && f2 == 0.0F)
			return;
		// Only the x scale and the translations are applied, and that one x scale divides both
		// axes.
		Iterator localIterator = pathData.points.iterator();
		while (localIterator.hasNext())
		{
			PathPoint localPathPoint = (PathPoint) localIterator.next();
			normalizePoint(localPathPoint, f1, f2, f3);
		}
	}

	public static void transformPointsOfPath(PathData pathData, Matrix matrix)
	{
		float[] arrayOfFloat = new float[9];
		matrix.getValues(arrayOfFloat);
		float f1 = arrayOfFloat[2];
		float f2 = arrayOfFloat[5];
		float f3 = arrayOfFloat[0];
		// identity matrix: nothing to do
		if (1.0F == f3 && f1 == 0.0F && f2 == 0.0F)
			return;
		// Works in the opposite direction to applyMatrix, turning the stored canvas points back
		// into screen coordinates in place.
		Iterator localIterator = pathData.points.iterator();
		while (localIterator.hasNext())
		{
			PathPoint localPathPoint = (PathPoint) localIterator.next();
			transformPoint(localPathPoint, f1, f2, f3);
		}
	}

	public void clean()
	{
		// A fresh list is assigned rather than clearing the old one, so a list obtained earlier
		// through getmSerPaths or shared by the copy constructor keeps its paths.
		this.paths = new ArrayList();
		this.undonePaths.clear();
		this.undoCount = 0;
	}

	public void clean(String fileName)
	{
		File localFile = new File(fileName);
		if (localFile.exists())
			localFile.delete();
		clean();
	}

	protected void applyPendingTransform()
	{
		if (this.view != null)
		{
			// Modes 3, 4 and 5 select move, rotate and scale. Zero arguments make the matching
			// method only reset status 8, 16 or 32 to 2, clear redo and reset the undo count,
			// without moving any point.
			switch (this.view.transformMode)
			{
				case 3:
					applyMove(0.0F, 0.0F);
					break;
				case 4:
					applyRotate(0.0F, 0.0F, 0.0D);
					break;
				case 5:
					applyScale(0.0F, 0.0F, 0.0F, 0.0F);
					break;
				default:
					break;
			}
		}
	}

	public void savePaths(String fileName)
	{
		long l1 = 0L;
		if (debug)
			l1 = System.currentTimeMillis();
		applyPendingTransform();
		File localFile = new File(fileName);
		// Any existing file is deleted before the new one is opened, so a failed write leaves no
		// old copy behind.
		if (localFile.exists())
			localFile.delete();
		this.state.saveMode = 2;
		Iterator localIterator = this.paths.iterator();
		// Every path is marked 2 before writing, so pending edit and selection codes are not
		// stored.
		while (localIterator.hasNext())
			((PathData) localIterator.next()).status = 2;
		RandomAccessFile localRandomAccessFile = null;

		try
		{
			// Open and write errors are printed, not thrown, so the caller gets no sign that the
			// save failed.
			localRandomAccessFile = new RandomAccessFile(fileName, "rw");
			writeTo(localRandomAccessFile);
		}
		catch (FileNotFoundException localFileNotFoundException)
		{
			System.out.println("File not found" + localFileNotFoundException);
		}
		catch (IOException localIOException)
		{
			System.out.println("Error while writing to file" + localIOException);
		}
		finally
		{
			if (localRandomAccessFile != null)
				try
				{
					localRandomAccessFile.close();
				}
				catch (IOException localIOException1)
				{
					localIOException1.printStackTrace();
				}
		}
		if (debug)
		{
			Log.i("PathInfo", "paths size: " + this.paths.size());
			Log.i("PathInfo", "serialize time: " + (System.currentTimeMillis() - l1));
		}
	}

	public static PathInfo loadPaths(String fileName)
	{
		long l1 = 0L;
		if (debug)
			l1 = System.currentTimeMillis();
		PathInfo pathInfo;
		DataInputStream localDataInputStream = null;
		FileInputStream localFileInputStream = null;
		pathInfo = null;

		try
		{
			localFileInputStream = new FileInputStream(fileName);
			localDataInputStream = new DataInputStream(localFileInputStream);
			pathInfo = readFrom(localDataInputStream);

		}
		catch (FileNotFoundException localFileNotFoundException)
		{
			System.out.println("File not found" + localFileNotFoundException);
		}
		catch (IOException localIOException)
		{
			System.out.println("Error while writing to file" + localIOException);

		}
		finally
		{
			try
			{
				if (localDataInputStream != null)
					localDataInputStream.close();
				if (localFileInputStream != null)
					localFileInputStream.close();
			}
			catch (Exception localException)
			{
				System.out.println("Error while closing streams" + localException);
			}
		}
		// Never returns null: a missing, unreadable or headerless file gives an empty PathInfo.
		// The result has no view, so attachView must run before rebuildShapes or any save.
		if (pathInfo == null)
			pathInfo = new PathInfo();
		if (debug)
		{
			Log.i("PathInfo", "paths size: " + pathInfo.paths.size());
			Log.i("PathInfo", "deserialize time: " + (System.currentTimeMillis() - l1));
		}
		return pathInfo;

	}

	private void writeTo(RandomAccessFile out) throws IOException
	{
		ArrayList localArrayList = this.paths;
		int i = localArrayList.size();
		// activeFormat is static, so this sets the format shared by every PathHeader before the
		// header is written.
		PathHeader.activeFormat = this.header.defaultFormat;
		this.header.pathCount = i;
		this.header.writeTo(out);
		this.state.saveMode = 1;
		// The canvas size is refreshed from the view, so attachView must have been called.
		this.state.setWidth(this.view.canvasWidth);
		this.state.setHeight(this.view.canvasHeight);
		this.state.writeTo(out, i, this.fileVersion);
		for (int j = 0;; ++j)
		{
			if (j >= i)
				return;
			PathData localPathData = (PathData) localArrayList.get(j);
			// Each path is written with its index through writeRecord, whereas saveBlob uses
			// writeTo.
			localPathData.writeRecord(out, j);
		}
	}

	private static PathInfo readFrom(DataInputStream in) throws IOException
	{
		PathHeader header = new PathHeader();
		CanvasState state = new CanvasState();
		ArrayList localArrayList = new ArrayList();
		header = PathHeader.readFrom(in);
		if (header == null)
			return null;
		state = CanvasState.readFrom(in);
		// The number of path records comes from the state, not the header, and that many PathData
		// records must follow in order.
		int i = state.pathCount;
		int j = 0;
		while (true)
		{
			if (j >= i)
				return new PathInfo(header, state, localArrayList);
			PathData localPathData = PathData.readFrom(in);
			localArrayList.add(localPathData);
			j++;
		}
	}

	public static PathInfo loadBlob(byte[] bytes)
	{
		PathInfo localPaths = null;
		DataInputStream localDataInputStream = null;
		ByteArrayInputStream localByteArrayInputStream = null;
		try
		{
			localByteArrayInputStream = new ByteArrayInputStream(bytes);
			localDataInputStream = new DataInputStream(localByteArrayInputStream);
			// An IOException while reading is printed, and the method then returns an empty
			// PathInfo rather than partial data.
			localPaths = readFrom(localDataInputStream);

		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();

		}
		finally
		{
			try
			{
				if (localDataInputStream != null)
					localDataInputStream.close();
				if (localByteArrayInputStream != null)
					localByteArrayInputStream.close();
			}
			catch (Exception localException)
			{
				System.out.println("Error while closing streams" + localException);
			}
		}
		if (localPaths == null)
			localPaths = new PathInfo();
		return localPaths;
	}

	public byte[] saveBlob() throws IOException
	{
		ArrayList localArrayList = this.paths;
		int i = localArrayList.size();
		// The count is taken before applyPendingTransform, which changes statuses and points but
		// never the number of paths.
		applyPendingTransform();
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
		PathHeader.activeFormat = this.header.defaultFormat;
		this.header.pathCount = i;
		this.header.writeTo(localDataOutputStream);
		// Unlike savePaths, this leaves saveMode and the path statuses as they are, but it still
		// needs the view for the canvas size.
		this.state.setWidth(this.view.canvasWidth);
		this.state.setHeight(this.view.canvasHeight);
		this.state.writeTo(localDataOutputStream, i, this.fileVersion);
		for (int j = 0;; ++j)
		{
			if (j >= i)
				return localByteArrayOutputStream.toByteArray();

			PathData localPathData = (PathData) localArrayList.get(j);
			localPathData.writeTo(localDataOutputStream, j);
		}
	}

	public byte[] saveBlobSelect(float originX, float originY) throws IOException
	{
		ArrayList localArrayList1 = new ArrayList();
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				// The count covers only the selected paths, so the header and state describe the
				// selection alone.
				int i = localArrayList1.size();
				applyPendingTransform();
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
				PathHeader.activeFormat = this.header.defaultFormat;
				this.header.pathCount = i;
				this.header.writeTo(localDataOutputStream);
				// The selection blob is written with version 1 and does not refresh the canvas
				// size from the view.
				this.state.writeTo(localDataOutputStream, i, 1);
				for (int j = 0;; ++j)
				{
					if (j >= i)
						return localByteArrayOutputStream.toByteArray();

					// shift the copied points so the selection starts at the given origin
					for (int k = 0; k < ((PathData) localArrayList1.get(j)).points.size(); k++)
					{
						((PathData) localArrayList1.get(j)).points.get(k).x -= originX;
						((PathData) localArrayList1.get(j)).points.get(k).y -= originY;
					}
					((PathData) localArrayList1.get(j)).writeTo(localDataOutputStream, j);
				}
			}
			PathData localPathData = (PathData) localIterator.next();
			// Only paths with status 128 are cloned into the export; a path whose clone fails is
			// printed and left out.
			if (localPathData.status != 128)
				continue;
			try
			{
				localArrayList1.add((PathData) localPathData.clone());
			}
			catch (CloneNotSupportedException localCloneNotSupportedException)
			{
				localCloneNotSupportedException.printStackTrace();
			}
		}
	}
}
