/*
 * Custom view that draws a circular progress indicator: a full background ring in bgColor, with an
 * arc over it that starts at twelve o'clock and sweeps percentage times 360 degrees. The colours,
 * stroke width, starting percentage and style come from the CircleProgressBar styleable
 * attributes. setPercentage stores a new value and schedules a redraw.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.galmenia.gamewallet.R;

public class CircleProgressBar extends View {
	/**
	 * These are the values of style; any other value draws only the background ring.
	 */
	public static final int STYLE_STROKE = 0;// 空心
	public static final int STYLE_FILL = 1;// 实心
	/**
	 * 颜色渲染
	 */
	private SweepGradient gradient = null;
	/**
	 * 渐变颜色
	 */
	private int[] gradientColors = new int[] { Color.parseColor("#FA5154"),
			Color.parseColor("#FA5154"), Color.parseColor("#FA5154") };
	private int bgColor;// 背景进度条颜色
	private Paint bgPaint = new Paint();// 背景画笔
	private int progressColor; // 前景进度条颜色
	private Paint progressPaint = new Paint();// 进度条画笔
	private float strokeWidth; // 进度条的宽度
	private float percentage; // 百分比(范围在0-->1之间)
	private int style;// 样式

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar);// 获取属性值
		// textIsDisplayable, index 4 of R.styleable.CircleProgressBar, is not read.
		bgColor = ta.getColor(R.styleable.CircleProgressBar_roundColor, Color.GRAY);// 背景颜色
		progressColor = ta.getColor(R.styleable.CircleProgressBar_roundProgressColor, Color.GRAY);// 进度颜色
		strokeWidth = ta.getDimension(R.styleable.CircleProgressBar_roundWidth, 5);// 进度条的宽度
		percentage = (float) (ta.getInteger(R.styleable.CircleProgressBar_percentage, 100));// 百分比（范围在0-->1之间）
		style = ta.getInt(R.styleable.CircleProgressBar_style, STYLE_STROKE);// 获取样式 0为空心 1为实心
		ta.recycle();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The centre uses the width for both coordinates, so the drawing assumes a view at least
		// as tall as it is wide.
		int circleX = getWidth() / 2; // 圆心的X坐标
		int circleY = circleX; // 圆心的Y坐标
		// Half the stroke is subtracted so the ring stays inside the bounds; a width of 100 with a
		// stroke of 10 gives centre 50 and radius 45.
		int radius = (int) (circleX - strokeWidth / 2); // 半径

		bgPaint.setColor(bgColor); // 背景进度颜色
		bgPaint.setStyle(Paint.Style.STROKE); // 加载样式
		bgPaint.setStrokeWidth(strokeWidth); // 加载进度条宽度
		bgPaint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(circleX, circleY, radius, bgPaint); // 通过画笔画圆
		progressPaint.setStrokeWidth(strokeWidth);// 进度条宽度
		progressPaint.setColor(progressColor); // 进度框
		// 用于定义的圆弧的形状和大小的界限
		RectF oval = new RectF(circleX - radius, circleY - radius, circleX
				+ radius, circleY + radius);
		progressPaint.setStyle(Paint.Style.STROKE); // 根据样式画图
		// While this shader is attached, the arc takes its colours from gradientColors rather than
		// from progressColor.
		gradient = new SweepGradient(circleX, circleY, gradientColors, null);
		Matrix matrix = new Matrix();
		// A SweepGradient begins at three o'clock, so rotating it by -90 degrees lines its start
		// up with the arc's start at the top.
		matrix.setRotate(-90, circleX, circleY);
		gradient.setLocalMatrix(matrix);
		switch (style) {
		case STYLE_STROKE:
			progressPaint.setStyle(Paint.Style.STROKE);
			progressPaint.setShader(gradient);
			// A percentage of 0.25 gives a 90 degree clockwise sweep from the top.
			canvas.drawArc(oval, -90, 360 * percentage, false, progressPaint);
			break;
		case STYLE_FILL:
			progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			progressPaint.setShader(gradient);
			// With useCenter true the arc becomes a filled wedge reaching to the centre.
			canvas.drawArc(oval, -90, 360 * percentage, true, progressPaint);
			break;

		}

	}

	/***
	 * 同步相应进度百分比
	 */
	public synchronized void setPercentage(float percentage) {
		this.percentage = percentage;
		// postInvalidate queues the redraw on the UI thread, so this method may be called from a
		// worker thread.
		postInvalidate();
	}
}
