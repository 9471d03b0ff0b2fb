/*
 * Loads the background, the target and every frame of the stored animation once, in the
 * constructor. From then on a self-reposting runnable advances mFrameIndex every FRAME_TIME
 * milliseconds and invalidates, so onDraw paints the background, the current frame and the target
 * in that order. onSizeChanged sets all bounds, and both drawing and the touch test depend on
 * them.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.jmmh2.R;
import com.fentalix.screensaver.tool.DataConversion;

/**
 * The saver: the background over the whole view, the chosen animation's frames in turn in its
 * middle, and the target near its bottom; a touch on the target calls clearScreenSave().
 */
public class ScreenSaverBackground extends View {
	public static interface TargetRectTouchedListener {
		public void clearScreenSave();
	}

	/**
	 * Milliseconds per frame, so the 24 gif3 frames loop in 2.4 seconds.
	 */
	private static final long FRAME_TIME = 100;

	private TargetRectTouchedListener mTargetRectTouchedListener;
	private Drawable mBackground;
	private Drawable mTarget;
	private Drawable[] mFrames;
	private int mFrameIndex = 0;
	/**
	 * Wraps with modulo: with 16 frames, index 15 goes back to 0. The runnable then posts itself
	 * again for the next frame.
	 */
	private Runnable mNextFrame = new Runnable() {
		@Override
		public void run() {
			mFrameIndex = (mFrameIndex + 1) % mFrames.length;
			invalidate();
			postDelayed(this, FRAME_TIME);
		}
	};

	public ScreenSaverBackground(Context context, TargetRectTouchedListener listener) {
		super(context);
		mTargetRectTouchedListener = listener;
		Resources resources = context.getResources();
		mBackground = resources.getDrawable(R.drawable.background);
		mTarget = resources.getDrawable(R.drawable.click);
		int[] frame_ids = DataConversion.getFrameIds(context);
		mFrames = new Drawable[frame_ids.length];
		for (int i = 0; i < frame_ids.length; i++)
			mFrames[i] = resources.getDrawable(frame_ids[i]);
		postDelayed(mNextFrame, FRAME_TIME);
	}

	@Override
	protected void onSizeChanged(int width, int height, int old_width, int old_height) {
		mBackground.setBounds(0, 0, width, height);
		for (Drawable frame : mFrames) {
			// Centres each frame at its intrinsic size, without scaling: a 200-pixel-wide frame in
			// a 1080-pixel-wide view gets left 440.
			int left = (width - frame.getIntrinsicWidth()) / 2;
			int top = (height - frame.getIntrinsicHeight()) / 2;
			frame.setBounds(left, top, left + frame.getIntrinsicWidth(),
					top + frame.getIntrinsicHeight());
		}
		// The target stands its own height above the bottom.
		int target_left = (width - mTarget.getIntrinsicWidth()) / 2;
		// Example: a height of 1920 with a target height of 100 gives top 1720 and bottom 1820.
		int target_top = height - 2 * mTarget.getIntrinsicHeight();
		mTarget.setBounds(target_left, target_top, target_left + mTarget.getIntrinsicWidth(),
				target_top + mTarget.getIntrinsicHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mBackground.draw(canvas);
		mFrames[mFrameIndex].draw(canvas);
		mTarget.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect target = mTarget.getBounds();
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& target.contains((int) event.getX(), (int) event.getY()))
			mTargetRectTouchedListener.clearScreenSave();
		// Consumes every event, so no touch falls through to the views beneath, whether or not it
		// hits the target.
		return true;
	}
}
