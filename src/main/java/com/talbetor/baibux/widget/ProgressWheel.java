package com.talbetor.baibux.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.talbetor.baibux.R;

/**
 * 转动的圆弧（加载中）。matProg_progressIndeterminate 为 true 时一显示就开始转动。
 */
public class ProgressWheel extends View {

	private static final float ARC_LENGTH = 90f;// 圆弧的角度

	private int circleRadius;
	private int barWidth;
	private int rimWidth;
	private int barColor = 0xAA000000;
	private int rimColor = 0x00FFFFFF;
	private float spinSpeed = 230f;// 每秒转过的角度
	private boolean fillRadius;

	private final Paint barPaint = new Paint();
	private final Paint rimPaint = new Paint();
	private final RectF circleBounds = new RectF();

	private boolean isSpinning;
	private float angle;
	private long lastTimeAnimated;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		circleRadius = (int) (28 * density);
		barWidth = (int) (4 * density);
		rimWidth = (int) (4 * density);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		circleRadius = (int) a.getDimension(R.styleable.ProgressWheel_matProg_circleRadius, circleRadius);
		fillRadius = a.getBoolean(R.styleable.ProgressWheel_matProg_fillRadius, false);
		barWidth = (int) a.getDimension(R.styleable.ProgressWheel_matProg_barWidth, barWidth);
		rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_matProg_rimWidth, rimWidth);
		// 属性值为每秒转的圈数
		spinSpeed = a.getFloat(R.styleable.ProgressWheel_matProg_spinSpeed, spinSpeed / 360f) * 360f;
		barColor = a.getColor(R.styleable.ProgressWheel_matProg_barColor, barColor);
		rimColor = a.getColor(R.styleable.ProgressWheel_matProg_rimColor, rimColor);
		isSpinning = a.getBoolean(R.styleable.ProgressWheel_matProg_progressIndeterminate, false);
		a.recycle();

		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(barColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
		rimPaint.setColor(rimColor);
		lastTimeAnimated = SystemClock.uptimeMillis();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = circleRadius * 2;
		setMeasuredDimension(
				resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = w - left - getPaddingRight();
		int height = h - top - getPaddingBottom();
		int diameter = Math.min(width, height);
		if (!fillRadius) {
			diameter = Math.min(diameter, circleRadius * 2);
		}
		float x = left + (width - diameter) / 2f + barWidth;
		float y = top + (height - diameter) / 2f + barWidth;
		circleBounds.set(x, y, x + diameter - barWidth * 2, y + diameter - barWidth * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		if (isSpinning) {
			long now = SystemClock.uptimeMillis();
			angle = (angle + spinSpeed * (now - lastTimeAnimated) / 1000f) % 360f;
			lastTimeAnimated = now;
			canvas.drawArc(circleBounds, angle - 90, ARC_LENGTH, false, barPaint);
			invalidate();
		}
	}

	public boolean isSpinning() {
		return isSpinning;
	}

	/**
	 * 停止转动，圆弧消失
	 */
	public void stopSpinning() {
		isSpinning = false;
		invalidate();
	}

}
