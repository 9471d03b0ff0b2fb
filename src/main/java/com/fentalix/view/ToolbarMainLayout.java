/*
 * Builds a PopupWindow holding one horizontal row, with a TextView for each row of
 * DataConversion.ANIMATION_FRAMES. Each item shows its one-based number under a square of that
 * animation's first frame. A tap saves that number through GetOrSetSettingXml.setData, which also
 * updates mAnimation, and then dismisses. showAsDropDown reads mAnimation again to pick each
 * item's background, so the mark follows the latest save each time the popup opens.
 */
package com.fentalix.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.screensaver.jmmh2.R;
import com.fentalix.screensaver.tool.DataConversion;
import com.fentalix.tool.GetOrSetSettingXml;

import java.io.IOException;

/**
 * The settings menu: a popup with one item per animation, shown by its first frame; a tap saves
 * that animation and closes the popup.
 */
public class ToolbarMainLayout extends PopupWindow {
	public static enum ToolbarShowState {
		// The toolbar shows its row of items.
		EHaveSubLayout
	}

	/**
	 * Sized from ANIMATION_FRAMES, so each new animation row gets its own item.
	 */
	private TextView[] mItems = new TextView[DataConversion.ANIMATION_FRAMES.length];

	public ToolbarMainLayout(final Activity activity,
			PopupWindow.OnDismissListener dismiss_listener,
			View.OnTouchListener touch_interceptor,
			ToolbarShowState show_state,
			int row_margin,
			int item_margin,
			int text_size,
			int width,
			int height,
			int item_width,
			String background_asset) {
		super(width, height);
		setOnDismissListener(dismiss_listener);
		setTouchInterceptor(touch_interceptor);
		// Focusable and touchable outside, so a touch outside the popup dismisses it.
		setFocusable(true);
		setOutsideTouchable(true);
		try {
			// A missing or unreadable asset is only logged, and the popup then has no background
			// drawable.
			setBackgroundDrawable(Drawable.createFromStream(
					activity.getAssets().open(background_asset), background_asset));
		} catch (IOException e) {
			e.printStackTrace();
		}

		LinearLayout row = new LinearLayout(activity);
		row.setPadding(row_margin, row_margin, row_margin, row_margin);
		// The frame fits in the item above its number.
		int frame_size = Math.min(item_width, height) - 2 * (row_margin + item_margin + text_size);
		for (int i = 0; i < mItems.length; i++) {
			// Captured as final so each listener saves its own one-based number.
			final int animation = i + 1;
			Drawable frame = activity.getResources()
					.getDrawable(DataConversion.ANIMATION_FRAMES[i][0]);
			frame.setBounds(0, 0, frame_size, frame_size);
			mItems[i] = new TextView(activity);
			mItems[i].setText(Integer.toString(animation));
			mItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
			mItems[i].setGravity(Gravity.CENTER);
			// setCompoundDrawables uses the drawable's own bounds, which is why they are set just
			// above; the frame sits over the text.
			mItems[i].setCompoundDrawables(null, frame, null, null);
			mItems[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						new GetOrSetSettingXml(activity).setData(animation);
					} catch (IOException e) {
						e.printStackTrace();
					}
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					item_width, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(item_margin, item_margin, item_margin, item_margin);
			row.addView(mItems[i], params);
		}
		setContentView(row);
	}

	// Marks the saved animation each time the toolbar opens.
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		for (int i = 0; i < mItems.length; i++)
			mItems[i].setBackgroundResource(i + 1 == GetOrSetSettingXml.mAnimation
					? R.drawable.left_menu_use : R.drawable.left_menu_no_use);
		super.showAsDropDown(anchor, xoff, yoff);
	}
}
