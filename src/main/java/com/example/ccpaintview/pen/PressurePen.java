/*
 * Draws a stroke as a row of stamps laid along the pen's path, each sized by touch pressure and by
 * the base matrix's x-scale. Touch events extend the path through the base class, and then
 * drawDots stamps from the length already covered to the new end, blending pressure from the
 * previous sample to the current one. The fields lastLength and pressure carry that state from
 * call to call. A stamp is a filled circle when bitmapPath is empty; otherwise it is the loaded
 * texture, tinted in the pen color and turned along the path tangent. redraw rebuilds the same
 * stamps from stored points.
 */
package com.example.ccpaintview.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.example.ccpaintview.interfaces.PressurePenInterface;
import com.example.ccpaintview.view.PathData;
import com.example.ccpaintview.view.PathInfo;
import com.example.ccpaintview.view.PathPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PressurePen extends BasePen implements PressurePenInterface{
	private float bitmapWidth = 0;
	private float bitmapHeight = 0;
	private Bitmap bitmap;
	private Paint brushPaint;
	PathMeasure pathMeasure;

	/**
	 * This is the path length already covered by stamps; each drawDots call starts here and then
	 * moves it to the path's end.
	 */
	private float lastLength = 0;
	
	/**
	 * Buffer for the base matrix; only its x-scale entry is read.
	 */
	private float[] matrixValues = new float[9];
	/**
	 * Per-dot matrix values; indices 2 and 5 hold the dot's x and y translation.
	 */
	private float[] pointMatrixValues = new float[9];
	private float spacing = 1;
	private int alpha = 255;
	

	/**
	 * Pressure of the previous sample, used as the starting pressure for the next run of dots.
	 */
	private float pressure = 1.0f;
	protected String bitmapPath = "";
	private int bitmapResId = 0;
	private float scale;
	private Context context;
	public PressurePen(Context context,int size,int color, Paint.Style style,boolean drawable){
		super(size, color,  style, true);
		this.context = context;
		scale = 1;
		// This is a virtual call: subclasses override it to put their asset path into bitmapPath,
		// and that must happen before loadBitmap reads it.
		setFilterBitmapRes(bitmapPath);
		loadBitmap(bitmapPath);
		// Makes the base paint transparent, so whatever the base class draws with it does not show
		// over the stamps.
		paint.setAlpha(0);
		brushPaint = new Paint();
		brushPaint.setAlpha(alpha);
		brushPaint.setColor(color);
		brushPaint.setDither(true);
		brushPaint.setAntiAlias(true);
		brushPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		pathMeasure = new PathMeasure();
		updateScale();
	}
	public void updateScale() {// 根据矩阵变换。
		super.getMatrix().getValues(matrixValues);
		// This gives the dot diameter at pressure 1; for example, an x-scale of 2 and a size of 10
		// give 20.
		scale = getMatrixScaleX() * size;
	}
	@Override
	public String toString() {
		return "type:brushPen: "+"\tshap: "+ shape
				+ "\thasDraw: " + hasDraw()+"\tsize: "+size+"\tstyle:"+style;
	}
	private void loadBitmap(String pen_res) {
		// An empty path leaves bitmap null, and drawDots then draws circles.
		if(pen_res== null || pen_res.equals("")){
			return;
		}
		// The bitmap loads at most once per pen; a later call keeps the first one.
		if(null == bitmap){
			// The path is looked up on the classpath; a leading slash makes it absolute rather
			// than relative to this package.
			InputStream is = getClass().getResourceAsStream(pen_res);  
			if(is==null){
				Log.e("PressurePen", "penRes = " + pen_res);
				Log.e("PressurePen", "is == null, can not get file asset for pen bitmap res");
				return;
			}
			Bitmap mbitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				Log.e("PressurePen", "can not close pen bitmap res");
			}
			if (mbitmap == null) {
				Log.e("PressurePen", "mBitmap == null, can not get file asset for pen bitmap res");
				return;
			}	
			// The texture is tinted with the pen color at load time.
			bitmap = applyAlphaMask(mbitmap);
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
		}
	}
	
	
	 /**
	  * Returns a new bitmap filled with the pen color and kept only where the source has alpha.
	  * DST_IN scales the fill by the source alpha, so a half-transparent source pixel gives the
	  * pen color at half alpha.
	  */
	 public Bitmap applyAlphaMask(Bitmap source) {
	     Bitmap alphaMask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

	     Canvas canvas = new Canvas(alphaMask);
	     Paint paint = new Paint();
	     paint.setDither(true);
		 paint.setAntiAlias(true);
		 paint.setStrokeJoin(Paint.Join.ROUND);
		 paint.setStrokeCap(Paint.Cap.ROUND);
	     canvas.drawColor(super.getColor());
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	     canvas.drawBitmap(source, 0, 0, paint);

	     return alphaMask;
	 }
	 
	@Override
	public void touchDown(Canvas canvas, float x, float y,
			float press) {
		super.touchDown(canvas, x, y, press);
		// Sets the starting pressure for the first run of dots.
		setPressure(press);
	}
	@Override
	public void touchMove(Canvas canvas, float x, float y,float press) {
		super.touchMove(canvas, x, y, press);
		// Refreshes the x-scale before drawDots uses it for the dot count and spacing.
		super.getMatrix().getValues(matrixValues); 
		drawDots(canvas,press);
		// The pressure is stored after drawing, so the next run starts from this sample's
		// pressure.
		setPressure(press);
	}

	@Override
	public void touchUp(Canvas canvas, float x, float y,
			float press) {
		super.touchUp(canvas, x, y, press);
		// A target pressure of 0 tapers the last run of dots down to nothing.
		drawDots(canvas,0);
	}

	private void drawDots(Canvas canvas,float press){
		float p = 0;
		float dydx = 0;
		int count = 0;
		float dotPressure = 0;
		float startPressure = getPressure();
		pathMeasure.setPath(path, false);
		// Counts the dots needed for the newly added length. For example, length 100, lastLength
		// 90, spacing 2 and x-scale 1 give ceil(5) = 5 dots at 90, 92, 94, 96 and 98.
		count = (int) Math.ceil((pathMeasure.getLength()-lastLength)/(spacing*getMatrixScaleX()));
		// With no new length there are no dots, and lastLength stays as it is.
		if(count==0){
			return;
		}
		// This is the pressure step per dot. With start 1.0, target 0.5 and 5 dots the step is
		// 0.1, giving 1.0, 0.9, 0.8, 0.7 and 0.6, so the target is reached only at the next run's
		// first dot.
		p = (startPressure - press)/count;//计算每个点之间的变化因子

		for (int i = 0; i < count; i++) {
			Matrix m = new Matrix();
			// The tangent part turns a textured stamp along the stroke direction.
			pathMeasure.getMatrix(lastLength+spacing*getMatrixScaleX()*i, m, PathMeasure.POSITION_MATRIX_FLAG | PathMeasure.TANGENT_MATRIX_FLAG);//获取当前时刻矩阵(包括位置和切线)
			m.getValues(pointMatrixValues);
			dydx = p*i; //计算每个点的需要加的因子
			dotPressure = startPressure - dydx;//每个点的真正大小

			if(bitmapPath.equals("")){
				canvas.drawCircle(pointMatrixValues[2],pointMatrixValues[5], dotPressure*getScale()/2, brushPaint);
			}else{
				// Scales the texture about the dot position so its width and height both equal the
				// dot diameter.
				m.postScale(dotPressure*getScale()/bitmapWidth, dotPressure*getScale()/bitmapHeight, pointMatrixValues[2], pointMatrixValues[5]);
				// The pre-translation moves the texture's centre to the origin before scaling and
				// rotating, so the stamp is centred on the path point.
				m.preTranslate(-bitmapWidth/2f, -bitmapHeight/2f);

				canvas.drawBitmap(bitmap, m, brushPaint);
			}
		}
		// The next run begins where this one ended.
		lastLength = pathMeasure.getLength();
	}
	
	/**
	 * Rebuilds the path from stored points in the target matrix's coordinates and stamps dots
	 * segment by segment, as live touch events would.
	 */
	protected void drawStroke(Canvas canvas,  PathData pData, Matrix finalMatrix) {
		ArrayList<PathPoint> points = new ArrayList<PathPoint>();
		for(int index=0;index<pData.points.size();index++){
			points.add(new PathPoint(pData.points.get(index).x, pData.points.get(index).y, pData.points.get(index).pressure));
		}
		PathData tempData = new PathData(points);//传递tempData，避免对Pathdata进行对象引用传递，修改值。
		PathInfo.transformPointsOfPath(tempData,finalMatrix);

		path.reset();
		int size = tempData.points.size();
		// Fewer than three points leave the path empty and draw nothing.
		if (size < 3) {
			return;
		}
		PathPoint p0 = tempData.points.get(0);
		path.moveTo(p0.x, p0.y);
		setPressure(p0.getPressure());
		float lx = p0.x;
		float ly = p0.y;
		
		for (int i = 1; i < (size-1); i++) {
			PathPoint pi = tempData.points.get(i);
			// Curves to the midpoint between neighbours, with the earlier point as the control
			// point, which smooths the joins.
			path.quadTo(lx, ly, (lx + pi.x) / 2, (ly + pi.y) / 2);
			//记录下这个点
			lx = pi.x;
			 ly = pi.y;
			 float pressure = tempData.points.get(i).getPressure();
			drawDots(canvas,pressure);
			setPressure(pressure);
		}
		PathPoint pN = tempData.points.get(size - 1);
		// Ends with a straight line to the last point and a taper to zero, as touchUp does.
		path.lineTo(pN.x, pN.y);
		drawDots(canvas,0);
	}
	public float getPressure(){
		return pressure;
	}
	public void setPressure(float _pressure){
		this.pressure = _pressure;
	}
	@Override
	public void redraw(Canvas canvas, PathData pData, Matrix finalMatrix){
		super.draw(canvas);
		// drawStroke resets the path, so the covered length must start from zero too.
		lastLength =0;
		drawStroke(canvas, pData, finalMatrix);
	}
	/**
	 * Re-reads the matrix on each call, so the size follows any change to it since the last touch.
	 */
	private float getScale() {
		super.getMatrix().getValues(matrixValues); 
		scale = getMatrixScaleX() * size;
		return scale;
	}
	private float getMatrixScaleX() {
		return matrixValues[Matrix.MSCALE_X] ;
	}

	public void setSpacing(float _spacing){
		spacing = _spacing;
	}
	public void setStrokeAlpha(int alpha){
		this.alpha = alpha;
		// This overrides the alpha the brush paint took from the pen color in the constructor.
		brushPaint.setAlpha(alpha);
	}

	@Override
	public void setFilterBitmapRes(int resId) {
		bitmapResId = resId;
	}
	@Override
	public void setFilterBitmapRes(String path) {
		bitmapPath = path;		
	}

}
