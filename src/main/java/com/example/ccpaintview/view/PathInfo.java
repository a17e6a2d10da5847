package com.example.ccpaintview.view;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.example.ccpaintview.interfaces.Shapable;
import com.example.ccpaintview.interfaces.ToolInterface;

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

/**
 * Holds the finished paths, the path being drawn and the undo/redo stacks, and saves or loads them
 * as a file or a byte blob.
 */
public class PathInfo
{
	private static boolean debug = true;
	protected PathHeader header = new PathHeader();
	protected CanvasState state = new CanvasState();
	private ArrayList<PathData> paths = new ArrayList<PathData>();
	int fileVersion = 1;

	/** the path currently being drawn */
	public PathData mCurPath;

	/**
	 * paint view.
	 */
	private CcPaintView view = null;

	/**
	 * Caps undos made since the last reset, not the number of stored paths.
	 */
	private int undoLimit = 20;
	private int undoCount = 0;
	protected ArrayList<PathData> undonePaths = new ArrayList();

	public PathInfo()
	{
	}

	public PathInfo(PathInfo pathInfo)
	{
		// The copy shares header, state and the paths list with the source; undo and redo stacks
		// start empty.
		this(pathInfo.header, pathInfo.state, pathInfo.paths);
	}

	private PathInfo(PathHeader paramSerializationHeader, CanvasState paramSavedState, ArrayList paramArrayList)
	{
		this.header = paramSerializationHeader;
		this.state = paramSavedState;
		this.paths = paramArrayList;
		// After loading, the saved mode becomes the version used for the next write.
		this.fileVersion = this.state.saveMode;
	}

	/**
	 * A view must be attached before rebuildShapes, the apply methods, savePaths or saveBlob,
	 * which all read it.
	 */
	protected void attachView(CcPaintView paramBoardView)
	{
		this.view = paramBoardView;
		this.state.setWidth(this.view.canvasWidth);
		this.state.setHeight(this.view.canvasHeight);
	}

	public ArrayList getmSerPaths()
	{
		return this.paths;
	}

	/**
	 * Sum of path hashes, so the order of paths does not change it.
	 */
	public int hashCode()
	{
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

	public void setUserId(int paramInt)
	{
		this.header.setUserId(paramInt);
	}

	public static boolean isDebug()
	{
		return debug;
	}

	public static void setDebug(boolean paramBoolean)
	{
		debug = paramBoolean;
	}

	public void setUndoStackSize(int paramInt)
	{
		this.undoLimit = paramInt;
	}

	public int getPathsSize()
	{
		return this.paths.size();
	}

	private int applyStyle(Paint.Style paramStyle)
	{
		int i = 1;
		if (paramStyle.equals(Paint.Style.STROKE))
		{
			this.mCurPath.flag = 1;
		}
		else if (paramStyle.equals(Paint.Style.FILL))
		{
			this.mCurPath.flag = 0;
		}
		else if (paramStyle.equals(Paint.Style.FILL_AND_STROKE))
		{
			this.mCurPath.flag = 2;
		}
		return i;
	}

	/**
	 * Maps a stored flag back to a style; an unknown flag gives STROKE.
	 */
	private Paint.Style toPaintStyle(int paramInt)
	{
		Paint.Style localStyle = Paint.Style.STROKE;
		if (paramInt == 1)
			localStyle = Paint.Style.STROKE;
		else if (paramInt == 0)
			localStyle = Paint.Style.FILL;
		else if (paramInt == 2)
			localStyle = Paint.Style.FILL_AND_STROKE;

		return localStyle;
	}

	/**
	 * Starts a new path with status 2 holding one point; the third float is stored with x and y.
	 */
	protected void startPath(float paramFloat1, float paramFloat2, float paramFloat3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Paint.Style paramStyle)
	{
		this.mCurPath = new PathData();
		this.mCurPath.status = 2;
		this.mCurPath.points.add(new PathPoint(paramFloat1, paramFloat2, paramFloat3));
		this.mCurPath.thickness = paramInt1;
		this.mCurPath.mode = paramInt2;
		this.mCurPath.color = paramInt3;
		this.mCurPath.scale = paramInt4;
		applyStyle(paramStyle);
	}

	/**
	 * startPath must have set mCurPath first.
	 */
	protected void addPoint(float paramFloat1, float paramFloat2, float paramFloat3)
	{
		this.mCurPath.points.add(new PathPoint(paramFloat1, paramFloat2, paramFloat3));
	}

	/**
	 * Points arrive in screen coordinates; applyMatrix converts them to canvas units before the
	 * path is stored.
	 */
	protected void finishPath(float paramFloat1, float paramFloat2, float paramFloat3, ToolInterface paramToolInterface, Matrix paramMatrix)
	{
		this.mCurPath.tool = paramToolInterface;
		this.mCurPath.points.add(new PathPoint(paramFloat1, paramFloat2, paramFloat3));
		applyMatrix(this.mCurPath, paramMatrix);
		this.paths.add(this.mCurPath);
	}

	/*
	 * undo
	 */

	protected void undo()
	{
		// Moves the last path onto the redo stack; nothing happens without an attached view.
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
			// Each redo gives back one undo under the limit.
			undoCount--;
			view.redrawPaths();
			view.invalidate();
		}
	}

	protected boolean canUndo()
	{
		// With a limit of 20, a 21st undo is refused even if paths remain, until resetUndoCount.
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

	/**
	 * Fewer than 3 points give an empty path. For p0, p1, p2: moveTo p0, quadTo with control p0
	 * ending at the midpoint of p0 and p1, then lineTo p2.
	 */
	protected Path buildPath(PathData paramPathData)
	{
		Object localPath = new Path();
		int i = paramPathData.points.size();
		if (i < 3)
			return (Path) (Object) localPath;
		PathPoint localPathPoint1 = (PathPoint) paramPathData.points.get(0);
		((Path) localPath).moveTo(localPathPoint1.x, localPathPoint1.y);
		float f1 = localPathPoint1.x;
		float f2 = localPathPoint1.y;
		for (int j = 1;; ++j)
		{
			if (j >= i - 1)
			{
				PathPoint localPathPoint3 = (PathPoint) paramPathData.points.get(i - 1);
				((Path) localPath).lineTo(localPathPoint3.x, localPathPoint3.y);
				break;
			}
			PathPoint localPathPoint2 = (PathPoint) paramPathData.points.get(j);
			((Path) localPath).quadTo(f1, f2, (f1 + localPathPoint2.x) / 2.0F, (f2 + localPathPoint2.y) / 2.0F);
			f1 = localPathPoint2.x;
			f2 = localPathPoint2.y;
		}
		return (Path) (Object) localPath;
	}

	/**
	 * Recreates a tool for every path. Scale 1 uses the smoothed freehand path, any other value
	 * only the first and last points. Each tool must be Shapable.
	 */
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
			ToolInterface localToolInterface = this.view.createTool(localPathData.thickness, localPathData.mode, localPathData.color, toPaintStyle(localPathData.flag), localPathData.scale);
			if (1 == localPathData.scale)
			{
				Path localPath = buildPath(localPathData);
				((Shapable) localToolInterface).setPath(localPath);
			}
			else
			{
				float f1 = ((PathPoint) localPathData.points.get(0)).x;
				float f2 = ((PathPoint) localPathData.points.get(0)).y;
				float f3 = ((PathPoint) localPathData.points.get(localPathData.points.size() - 1)).x;
				float f4 = ((PathPoint) localPathData.points.get(localPathData.points.size() - 1)).y;
				((Shapable) localToolInterface).setFirstLastPoint(f1, f2, f3, f4);
			}
			localPathData.tool = localToolInterface;
		}

	}

	/**
	 * Drops paths with status 4 and resets the rest to 2; undo and redo history is discarded.
	 */
	protected synchronized void applyDelete()
	{
		ArrayList localArrayList = new ArrayList();
		int i = 0;
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{

				this.paths = localArrayList;
				this.state.saveMode = 4;
				if (debug)
					Log.i("PathInfo", "updateDelete");
				resetUndoCount();
				clearRedo();
				break;
			}
			PathData localPathData = (PathData) localIterator.next();
			if (localPathData.status != 4)
			{
				localPathData.status = 2;
				localArrayList.add(localPathData);
			}
			i++;
		}
	}

	/**
	 * Turns status 128 into 1 and leaves other paths alone.
	 */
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
			if (localPathData.status == 128)
				localPathData.status = 1;
		}
	}

	/**
	 * Only status 8 paths move. dx and dy are screen pixels: at scale 2, dx 20 moves points by 10
	 * canvas units, while the tool path is offset by the full 20.
	 */
	protected void applyMove(float paramFloat1, float paramFloat2)
	{
		float[] arrayOfFloat = new float[9];
		this.view.getMatrixValues(arrayOfFloat);
		float f1 = arrayOfFloat[0];
		float f2 = paramFloat1 / f1;
		float f3 = paramFloat2 / f1;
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
			// Status returns to 2 even for a zero move.
			if (localPathData.status == 8)
			{
				localPathData.status = 2;
				if (0.0F != f2 || 0.0F != f3)
				{
					Iterator localIterator2 = localPathData.points.iterator();
					while (localIterator2.hasNext())
					{
						PathPoint localPathPoint = (PathPoint) localIterator2.next();
						localPathPoint.x += f2;
						localPathPoint.y += f3;
					}
					ToolInterface localToolInterface = localPathData.tool;
					((Shapable) localToolInterface).getPath().offset(paramFloat1, paramFloat2);
					localPathData.tool = localToolInterface;
				}
			}
		}

	}

	/**
	 * The angle is in degrees. Points are taken to screen space, turned about (px, py) and brought
	 * back. At 90, (px+10, py) becomes (px, py+10).
	 */
	protected void applyRotate(float paramFloat1, float paramFloat2, double paramDouble)
	{
		double d = -paramDouble;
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
			if (localPathData.status == 16)
			{
				localPathData.status = 2;
				// A zero angle only clears status 16.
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
						float f7 = (float) ((f4 - paramFloat1) * Math.cos(f6) + (f5 - paramFloat2) * Math.sin(f6) + paramFloat1);
						float f8 = (float) (-(f4 - paramFloat1) * Math.sin(f6) + (f5 - paramFloat2) * Math.cos(f6) + paramFloat2);
						localPathPoint.x = f7;
						localPathPoint.y = f8;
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

	/**
	 * Scales status 32 paths about (px, py) in screen space. With pivot x 100 and factor 2, x 150
	 * becomes 200. The geometry is skipped only when both factors are 0.
	 */
	protected void applyScale(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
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
				if (0.0F != paramFloat3 || 0.0F != paramFloat4)
				{
					Iterator localIterator2 = localPathData.points.iterator();
					while (localIterator2.hasNext())
					{
						PathPoint localPathPoint = (PathPoint) localIterator2.next();
						transformPoint(localPathPoint, f1, f2, f3);
						float f4 = localPathPoint.x;
						float f5 = localPathPoint.y;
						float f6 = paramFloat1 + (f4 - paramFloat1) * paramFloat3;
						float f7 = paramFloat2 + (f5 - paramFloat2) * paramFloat4;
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

	/**
	 * Screen to canvas: (x - tx) / s; with s 2 and tx 10, x 30 becomes 10. Inverse of
	 * transformPoint.
	 */
	protected static void normalizePoint(PathPoint paramPathPoint, float paramFloat1, float paramFloat2, float paramFloat3)
	{
		float f = paramPathPoint.x;
		float f2 = paramPathPoint.y;
		float f3 = f / paramFloat3;
		float f4 = f2 / paramFloat3;
		paramPathPoint.x = (f3 - paramFloat1 / paramFloat3);
		paramPathPoint.y = (f4 - paramFloat2 / paramFloat3);
	}

	/**
	 * Canvas to screen: x * s + tx. Only scale entry 0 and the translation are read, and y uses
	 * the same scale as x.
	 */
	protected static void transformPoint(PathPoint paramPathPoint, float paramFloat1, float paramFloat2, float paramFloat3)
	{
		float f1 = paramPathPoint.x;
		float f2 = paramPathPoint.y;
		float f3 = f1 * paramFloat3;
		float f4 = f2 * paramFloat3;
		paramPathPoint.x = (f3 + paramFloat1);
		paramPathPoint.y = (f4 + paramFloat2);
	}

	protected void applyMatrix(PathData paramPathData, Matrix paramMatrix)
	{
		float[] arrayOfFloat = new float[9];
		paramMatrix.getValues(arrayOfFloat);
		float f1 = arrayOfFloat[2];
		float f2 = arrayOfFloat[5];
		float f3 = arrayOfFloat[0];
		// identity matrix: nothing to do
		if (1.0F == f3 && f1 == 0.0F && f2 == 0.0F)
			return;
		Iterator localIterator = paramPathData.points.iterator();
		while (localIterator.hasNext())
		{
			PathPoint localPathPoint = (PathPoint) localIterator.next();
			normalizePoint(localPathPoint, f1, f2, f3);
		}
	}

	public static void transformPointsOfPath(PathData paramPathData, Matrix paramMatrix)
	{
		float[] arrayOfFloat = new float[9];
		paramMatrix.getValues(arrayOfFloat);
		float f1 = arrayOfFloat[2];
		float f2 = arrayOfFloat[5];
		float f3 = arrayOfFloat[0];
		// identity matrix: nothing to do
		if (1.0F == f3 && f1 == 0.0F && f2 == 0.0F)
			return;
		Iterator localIterator = paramPathData.points.iterator();
		while (localIterator.hasNext())
		{
			PathPoint localPathPoint = (PathPoint) localIterator.next();
			transformPoint(localPathPoint, f1, f2, f3);
		}
	}

	/**
	 * A new list rather than clear(), so copies sharing the old list keep their content.
	 */
	public void clean()
	{
		this.paths = new ArrayList();
		this.undonePaths.clear();
		this.undoCount = 0;
	}

	/**
	 * Deletes the file if present; memory is cleared either way.
	 */
	public void clean(String paramString)
	{
		File localFile = new File(paramString);
		if (localFile.exists())
			localFile.delete();
		clean();
	}

	/**
	 * Applying modes 3, 4 and 5 with zero amounts resets statuses 8, 16 and 32 to 2 without moving
	 * any point. Undo and redo history is cleared as a side effect.
	 */
	protected void applyPendingTransform()
	{
		if (this.view != null)
		{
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

	public void savePaths(String paramString)
	{
		long l1 = 0L;
		if (debug)
			l1 = System.currentTimeMillis();
		applyPendingTransform();
		File localFile = new File(paramString);
		// RandomAccessFile in "rw" mode does not truncate, so an older, longer file would leave
		// stale bytes after the new data.
		if (localFile.exists())
			localFile.delete();
		this.state.saveMode = 2;
		Iterator localIterator = this.paths.iterator();
		while (localIterator.hasNext())
			((PathData) localIterator.next()).status = 2;
		RandomAccessFile localRandomAccessFile = null;

		// Errors are printed, not thrown, and a partly written file can remain.
		try
		{
			localRandomAccessFile = new RandomAccessFile(paramString, "rw");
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

	/**
	 * Never returns null: a missing or unreadable file gives an empty PathInfo. No view is
	 * attached.
	 */
	public static PathInfo loadPaths(String paramString)
	{
		long l1 = 0L;
		if (debug)
			l1 = System.currentTimeMillis();
		PathInfo localSerializationHelper;
		DataInputStream localDataInputStream = null;
		FileInputStream localFileInputStream = null;
		localSerializationHelper = null;

		try
		{
			localFileInputStream = new FileInputStream(paramString);
			localDataInputStream = new DataInputStream(localFileInputStream);
			localSerializationHelper = readFrom(localDataInputStream);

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
		if (localSerializationHelper == null)
			localSerializationHelper = new PathInfo();
		if (debug)
		{
			Log.i("PathInfo", "paths size: " + localSerializationHelper.paths.size());
			Log.i("PathInfo", "deserialize time: " + (System.currentTimeMillis() - l1));
		}
		return localSerializationHelper;

	}

	private void writeTo(RandomAccessFile paramRandomAccessFile) throws IOException
	{
		ArrayList localArrayList = this.paths;
		int i = localArrayList.size();
		PathHeader localSerializationHeader = this.header;
		// activeFormat is static and shared, so it is set from this header before every write.
		PathHeader.activeFormat = localSerializationHeader.defaultFormat;
		this.header.pathCount = i;
		this.header.writeTo(paramRandomAccessFile);
		this.state.saveMode = 1;
		CanvasState localSavedState = this.state;
		localSavedState.setWidth(this.view.canvasWidth);
		this.state.setHeight(this.view.canvasHeight);
		this.state.writeTo(paramRandomAccessFile, i, this.fileVersion);
		for (int j = 0;; ++j)
		{
			if (j >= i)
				return;
			PathData localPathData = (PathData) localArrayList.get(j);
			// Files use writeRecord, blobs use writeTo; both get the record index.
			localPathData.writeRecord(paramRandomAccessFile, j);
		}
	}

	/**
	 * The number of paths read comes from the saved state, not the header. A null header yields
	 * null.
	 */
	private static PathInfo readFrom(DataInputStream paramDataInputStream) throws IOException
	{
		PathHeader localSerializationHeader = new PathHeader();
		CanvasState localSavedState = new CanvasState();
		ArrayList localArrayList = new ArrayList();
		localSerializationHeader = PathHeader.readFrom(paramDataInputStream);
		if (localSerializationHeader == null)
			return null;
		localSavedState = CanvasState.readFrom(paramDataInputStream);
		int i = localSavedState.pathCount;
		int j = 0;
		while (true)
		{
			if (j >= i)
				return new PathInfo(localSerializationHeader, localSavedState, localArrayList);
			PathData localPathData = PathData.readFrom(paramDataInputStream);
			localArrayList.add(localPathData);
			j++;
		}
	}

	/**
	 * Never returns null: unreadable data gives an empty PathInfo.
	 */
	public static PathInfo loadBlob(byte[] paramArrayOfByte)
	{
		PathInfo localPaths = null;
		DataInputStream localDataInputStream = null;
		ByteArrayInputStream localByteArrayInputStream = null;
		try
		{
			localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
			localDataInputStream = new DataInputStream(localByteArrayInputStream);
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

	/**
	 * Unlike savePaths, path statuses and saveMode are written as they are.
	 */
	public byte[] saveBlob() throws IOException
	{
		ArrayList localArrayList = this.paths;
		int i = localArrayList.size();
		applyPendingTransform();
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
		PathHeader localSerializationHeader = this.header;
		PathHeader.activeFormat = localSerializationHeader.defaultFormat;
		this.header.pathCount = i;
		this.header.writeTo(localDataOutputStream);
		CanvasState localSavedState = this.state;
		localSavedState.setWidth(this.view.canvasWidth);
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

	/**
	 * Writes clones of status 128 paths only, shifted by the given origin: with origin (100, 50),
	 * a point at (130, 70) is written as (30, 20). Version 1 is always written, and canvas size is
	 * not refreshed from the view.
	 */
	public byte[] saveBlobSelect(float paramFloat1, float paramFloat2) throws IOException
	{
		ArrayList localArrayList1 = new ArrayList();
		Iterator localIterator = this.paths.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				int i = localArrayList1.size();
				applyPendingTransform();
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
				PathHeader.activeFormat = this.header.defaultFormat;
				this.header.pathCount = i;
				this.header.writeTo(localDataOutputStream);
				this.state.writeTo(localDataOutputStream, i, 1);
				for (int j = 0;; ++j)
				{
					if (j >= i)
						return localByteArrayOutputStream.toByteArray();

					// shift the copied points so the selection starts at the given origin
					for (int k = 0; k < ((PathData) localArrayList1.get(j)).points.size(); k++)
					{
						((PathPoint) ((PathData) localArrayList1.get(j)).points.get(k)).x -= paramFloat1;
						((PathPoint) ((PathData) localArrayList1.get(j)).points.get(k)).y -= paramFloat2;
					}
					((PathData) localArrayList1.get(j)).writeTo(localDataOutputStream, j);
				}
			}
			PathData localPathData = (PathData) localIterator.next();
			if (localPathData.status != 128)
				continue;
			try
			{
				// A path that cannot be cloned is left out of the blob.
				localArrayList1.add((PathData) localPathData.clone());
			}
			catch (CloneNotSupportedException localCloneNotSupportedException)
			{
				localCloneNotSupportedException.printStackTrace();
			}
		}
	}
}
