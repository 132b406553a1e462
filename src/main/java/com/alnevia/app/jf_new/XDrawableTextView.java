/*
 * A TextView that draws up to four drawables itself, at pixel sizes set in XML, placed around the
 * centred text instead of at the view's edges. In onDraw the canvas is first shifted so that the
 * text and its drawables are centred as one group. Then the text is drawn, and each drawable is
 * placed relative to the view centre, half the measured text width and half the font height. The
 * three arrays share the index order left, top, right, bottom.
 */
package com.alnevia.app.jf_new;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.alnevia.app.R;

public class XDrawableTextView extends AppCompatTextView{

	private Drawable[] drawables = new Drawable[4];
	/**
	 * Sizes come from attributes and default to 0, so a drawable with no size set gets empty
	 * bounds and shows nothing.
	 */
	private int[] drawableWidths = new int[4];
	private int[] drawableHeights = new int[4];

	public XDrawableTextView(Context context) {
		this(context, null);
	}

	public XDrawableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public XDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Gravity is forced to centre because every drawable position is worked out from the
		// view's centre.
		setGravity(Gravity.CENTER);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XDrawableTextView);
		drawables[0] = array.getDrawable(R.styleable.XDrawableTextView_leftDrawableRes);
		drawables[1] = array.getDrawable(R.styleable.XDrawableTextView_topDrawableRes);
		drawables[2] = array.getDrawable(R.styleable.XDrawableTextView_rightDrawableRes);
		drawables[3] = array.getDrawable(R.styleable.XDrawableTextView_bottomDrawableRes);

		drawableWidths[0] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_leftDrawableResWidth, 0);
		drawableWidths[1] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_topDrawableResWidth, 0);
		drawableWidths[2] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_rightDrawableResWidth, 0);
		drawableWidths[3] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_bottomDrawableResWidth, 0);

		drawableHeights[0] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_leftDrawableResHeight, 0);
		drawableHeights[1] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_topDrawableResHeight, 0);
		drawableHeights[2] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_rightDrawableResHeight, 0);
		drawableHeights[3] = array.getDimensionPixelSize(R.styleable.XDrawableTextView_bottomDrawableResHeight, 0);

		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The compound drawable padding is reused as the gap between the text and each custom
		// drawable.
		int padding = getCompoundDrawablePadding();
		// The shift is applied before the text is drawn and is never undone, so it moves the text
		// and all four drawables together.
		translateForDrawables(canvas, padding);
		super.onDraw(canvas);


		// 获取在一个View里的可用的横向中点, 考虑padding的存在
		float x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
		float y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
		// 获取文本宽度的一半
		float contentWidth = getPaint().measureText(getText().toString()) / 2;


		// Only one line's height is used, so the top and bottom drawables fit single-line text.
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		float defaultContentHeight = (fm.descent - fm.ascent) / 2;

		//left
		if(drawables[0] != null) {
			// Example: x=100, padding 10, text 60 wide (contentWidth 30), drawable 20 wide gives
			// left 40 and right 60, which leaves a 10px gap before the text starts at 70.
			int leftLeft = (int) (x - padding - contentWidth - drawableWidths[0]);
			int leftTop = (int) (y - drawableHeights[0]/2);
			drawables[0].setBounds(leftLeft, leftTop, (leftLeft + drawableWidths[0]), (leftTop + drawableHeights[0]));
			canvas.save();
			drawables[0].draw(canvas);
			canvas.restore();
		}
		//right
		if(drawables[2] != null){
			int rightLeft = (int) (x + contentWidth + padding);
			int rightTop = (int) (y - drawableHeights[2]/2);
			drawables[2].setBounds(rightLeft, rightTop, (rightLeft + drawableWidths[2]), (rightTop + drawableHeights[2]));
			canvas.save();
			drawables[2].draw(canvas);
			canvas.restore();
		}
		//top
		if(drawables[1] != null){
			// The top drawable is centred horizontally, and its bottom edge sits one padding above
			// the text's top.
			int leftDistance = (int) (x - drawableWidths[1]/2);
			int topDistance = (int) (y - defaultContentHeight - padding);
			drawables[1].setBounds(leftDistance, (topDistance - drawableHeights[1]), (leftDistance + drawableWidths[1]), topDistance);
			canvas.save();
			drawables[1].draw(canvas);
			canvas.restore();
		}

		//bottom
		if(drawables[3] != null) {
			// The bottom drawable mirrors the top one: its top edge sits one padding below the
			// text's bottom.
			int leftDistance = (int) (x - drawableWidths[3]/2);
			int topDistance = (int) (y + defaultContentHeight + padding);
			drawables[3].setBounds(leftDistance, topDistance, (leftDistance + drawableWidths[3]), (topDistance + drawableHeights[3]));
			canvas.save();
			drawables[3].draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Works out how far to shift the canvas so that the text plus its drawables sit centred rather
	 * than the text alone.
	 */
	private void translateForDrawables(Canvas canvas, int padding) {
		// 水平位移, 因为drawableLeft的存在而向左偏移(理论上文本区域是居中的, 但是多了一个drawablePadding显得有点向左偏了)
		// 如果有drawableRight的存在, 则效果相反
		int dx = 0;
		// 垂直位移, 因为drawableTop的存在而向上偏移, 如果有drawableBottom的存在, 则效果相反

		int dy = 0;

		// With both sides present the gaps cancel out, so the shift is half the width difference;
		// equal widths give 0.
		if (drawables[0] != null && drawables[2] != null) {
			dx = (drawableWidths[0] - drawableWidths[2]) / 2;
		} else if (drawables[0] != null) {
			// Left only: the content moves right by half of width plus gap. Width 20 and padding
			// 10 give dx = 15.
			dx = (drawableWidths[0] + padding) / 2;
		} else if (drawables[2] != null) {
			dx = -(drawableWidths[2] + padding) / 2;
		}

		// The vertical shift follows the same rules, using the top and bottom heights.
		if (drawables[1] != null && drawables[3] != null) {
			dy = (drawableHeights[1] - drawableHeights[3]) / 2;
		} else if (drawables[1] != null) {
			dy = (drawableHeights[1] + padding) / 2;
		} else if(drawables[3] != null){
			dy = -(drawableHeights[3] + padding) / 2;
		}
		canvas.translate(dx, dy);

	}
}
