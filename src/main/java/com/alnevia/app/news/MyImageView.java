/*
 * Shows an image that can be pinch-zoomed and dragged, by driving one Matrix in MATRIX scale mode.
 * A one-shot global-layout listener measures the view and the drawable, derives baseScale and its
 * zoom bounds, and builds drawMatrix with the image centred. onTouch pans drawMatrix on moves,
 * then passes every event to a ScaleGestureDetector. The detector's onScale and onScaleEnd
 * callbacks zoom the same matrix. drawMatrix exists only after a layout has seen a drawable, which
 * is why the pan and zoom handlers first check drawable.
 */
package com.alnevia.app.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MyImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener{

	private int viewWidth;//view的宽度
	private int viewHeight;//view的高度
	private int imageWidth;//原始图片宽度
	private int imageHeight;//原始图片高度
	/**
	 * This is the fit scale applied at first layout, and the zoom limits are derived from it.
	 */
	private float baseScale;//未放大之前的基础缩放系数
	private float minScale;
	private float maxScale;
	private Drawable drawable; //加载的图片
	private Matrix drawMatrix; //绘制图片时所用的矩阵
	private float moveX;//滑动时的中点x坐标
	private float moveY;//滑动时的中点y坐标
	private float lastX;
	private float lastY;
	private boolean isDragging = false;
	private float downX;
	private float downY;

	//----
	long downTime = 0;
	long upTime = 0;
	//----

	private ScaleGestureDetector scaleDetector;
	public MyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(context,this);
		initView();
	}

	private void initView() {
		setScaleType(ScaleType.MATRIX);//设置该ImageView的缩放方式
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				//得到ImageView控件的宽高和ImageView所显示图片的宽高
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// The listener removes itself before reading sizes, so they are read once per
				// registration. setImageDrawable registers it again for a new image.
				viewWidth =getWidth();
				viewHeight =getHeight();
				drawable = getDrawable();
				if(drawable == null) return;//图片为空则返回
				imageWidth = drawable.getIntrinsicWidth();
				imageHeight = drawable.getIntrinsicHeight();
				computeBaseScale();//计算出缩放系数
				centerImage();

			}
		});
	}

	@Override
	public void setImageDrawable(Drawable image) {
		super.setImageDrawable(image);
		// An image set after the first layout is measured and centred again on the next layout.
		if (viewWidth > 0) {
			initView();
			requestLayout();
		}
	}

	/**
	 * 计算基础缩放系数
	 */
	private void computeBaseScale() {
		if(drawable == null) return;
		float scale = 1f;
		// Shrinks the image to fit when it overflows, and grows it to fit when it is smaller on
		// both sides. For example, a 2000x500 image in a 1000x800 view gives 0.5, so maxScale is 4
		// and minScale is 0.25. An image equal to the view on either side matches no branch and
		// keeps scale 1.
		if(imageWidth > viewWidth && imageHeight < viewHeight )
		{
			scale = viewWidth*1.0f/imageWidth;
		}
		else if(imageHeight > viewHeight && imageWidth < viewWidth)
		{
			scale = viewHeight*1.0f/imageHeight;
		}
		else if(imageHeight >viewHeight && imageWidth > viewWidth)
		{
			scale = Math.min(viewHeight*1.0f/imageHeight,viewWidth*1.0f/imageWidth);
		}
		else if(imageHeight < viewHeight && imageWidth < viewWidth)
		{
			scale = Math.min(viewHeight*1.0f/imageHeight,viewWidth*1.0f/imageWidth);
		}


		baseScale = scale;
		maxScale = baseScale*8;
		minScale = baseScale*0.5f;
	}

	/**
	 * 使图片居中
	 */
	private void centerImage() {
		// The translation puts the image centre on the view centre using integer halves, and
		// scaling about that centre keeps it there. For example, the 2000x500 image in the
		// 1000x800 view shifts by -500, 150 and is then halved in place.
		float dx = viewWidth/2 - imageWidth/2;
		float dy = viewHeight/2 - imageHeight/2;
		drawMatrix = new Matrix();
		drawMatrix.postTranslate(dx, dy);
		drawMatrix.postScale(baseScale, baseScale, viewWidth / 2, viewHeight / 2);
		setImageMatrix(drawMatrix);

	}
	/**
	 * Reads only the x scale, since every postScale here passes equal factors, so it stands for
	 * both axes.
	 */
	private float getmScale(){
		final float[] values = new float[9];
		drawMatrix.getValues(values);
		return   values[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect(Matrix mScaleMatrix){
		RectF rect = new RectF();
		if(drawable == null){
			return null;
		}
		rect.set(0, 0, imageWidth, imageHeight);
		mScaleMatrix.mapRect(rect);
		return rect;
	}
	@Override

	public boolean onScale(ScaleGestureDetector detector) {
		if(drawable == null) return true;

		// 这个方法用于对图片进行缩放
		float scale = detector.getScaleFactor();//得到缩放因子
		float mScale = getmScale();

		// Clamps the step so the total lands exactly on the bound. At scale 3 with maxScale 4, a
		// factor of 1.5 becomes 4/3. The direction test lets a factor moving away from the bound
		// pass unchanged.
		if(mScale*scale >=maxScale && scale>1)
		{
			scale = maxScale/mScale;
		}

		if(mScale*scale<= minScale && scale<1)
		{
			scale = minScale/mScale;
		}

		// 开始缩放，将缩放和中心点传入进行缩放
		drawMatrix.postScale(scale,scale, detector.getFocusX(), detector.getFocusY());
		// 这个函数用于检测并纠正在缩放过程中出现的错误
		RectF rect = getDisplayRect(drawMatrix);
		float deltaX = 0, deltaY = 0;
		// After zooming around the fingers, an axis larger than the view is shifted so no gap
		// opens at its edges. An axis smaller than the view is recentred, and the later assignment
		// wins.
		if (rect.height() >= viewHeight) {
			if (rect.top > 0) {
				deltaY = -rect.top;
			}
			if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (rect.width() >= viewWidth) {
			if (rect.left > 0) {
				deltaX = -rect.left;
			}
			if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		if (rect.width() < viewWidth) {
			// Moves the centre of the rect onto the view centre. With a view width of 1000 and a
			// rect from 100 to 700, deltaX is 500 - 700 + 300 = 100, giving 200 to 800.
			deltaX = viewWidth / 2 - rect.right + rect.width() / 2;
		}

		if (rect.height() < viewHeight) {
			deltaY = viewHeight / 2 - rect.bottom + rect.height() / 2;
		}

		drawMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(drawMatrix);
		return true;
	}

	/**
	 * 检测缩放没有完成的错误
	 */
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if(drawable == null) return;

		// 获取当前缩放大小
		float mscale = getmScale();

		//如果小于baseScale，使其回到baseScale
		if (mscale < baseScale) {
			// minScale is only a floor during the pinch. When the pinch ends below baseScale, the
			// image springs back to baseScale around the view centre.
			drawMatrix.postScale(baseScale / mscale, baseScale / mscale, viewWidth / 2,viewHeight / 2);
			setImageMatrix(drawMatrix);
		}
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {

		// 一定要返回true才会进入onScale()
		return true;
	}

	//-----------------------------------------------------------------------------
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN://按下
				downTime = System.currentTimeMillis();
				isDragging = false;
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN://多点触摸
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE: {//多点滑动
				if(drawable == null) break;

				moveX = event.getX();
				moveY = event.getY();

				// The first move after a down or pointer change only records its position, so the
				// image does not jump by the distance from an earlier drag.
				if(!isDragging) {
					isDragging =true;
					lastX = moveX;
					lastY= moveY;
				}
				RectF rect = getDisplayRect(drawMatrix);
				float deltaX = moveX - lastX;
				float deltaY = moveY - lastY;
				float dx = 0, dy = 0;
				// Panning on an axis is allowed only where the image is larger than the view and
				// neither of its edges already sits inside the view.
				if (rect.height() > viewHeight) {
					if(canScrollVertically())
					dy = moveY- lastY;
				}

				if (rect.width() > viewWidth) {
					if (canScrollHorizontally())
						dx = moveX - lastX;
				}

				drawMatrix.postTranslate(dx, dy);
				// The move is applied first, and constrainTranslation undoes it per axis if it
				// pulled an edge inside the view.
				constrainTranslation(dx, dy);
				lastX = moveX;
				lastY = moveY;
				break;
			}

			case MotionEvent.ACTION_POINTER_UP: //多点松开
				isDragging = false;
				break;

			case MotionEvent.ACTION_UP://松开
				upTime = System.currentTimeMillis();
				break;
		}

			scaleDetector.onTouchEvent(event);
			// A view that is not clickable keeps the whole gesture. A clickable one returns true only
			// when the last up came at least 100 ms after the last down; during a gesture upTime is
			// older than downTime, so false is returned and onTouchEvent sees the tap.
			return !isClickable() || (upTime-downTime)>=100;

	}
	/**
	 * Returns false as soon as either side edge sits inside the view. The bounds come from
	 * getWidth rather than the cached viewWidth.
	 */
	private boolean canScrollHorizontally() {
		RectF rect = getDisplayRect(drawMatrix);
		boolean result = true;
		if(rect.left > 0 || rect.right < getWidth()){
			result = false;
		}
		return result ;
	}
	private boolean canScrollVertically() {
		RectF rect = getDisplayRect(drawMatrix);
		boolean result = true;
		if(rect.top > 0 || rect.bottom < getHeight()){
			result = false;
		}
		return result ;
	}


	private void constrainTranslation(float dx, float dy) {
		if (!canScrollHorizontally()) {
			// X轴不能移动，撤销本次X方向的移动
			drawMatrix.postTranslate(-dx, 0);
		}
		if (!canScrollVertically()) {
			// Y轴不能移动，撤销本次Y方向的移动
			drawMatrix.postTranslate(0, -dy);
		}
		setImageMatrix(drawMatrix);
	}
}
