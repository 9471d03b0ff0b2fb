/*
 * Builds a RelativeLayout with an ImageView and a TextView centred over it. The ImageView
 * duplicates its parent's state, so its StateListDrawable turns to the pressed image while the
 * layout is pressed. The ids passed in let callers find the two children later.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A menu item: an image that shows the pressed drawable while the item is pressed, with a text
 * over it.
 */
public class TextOverImageLayout extends RelativeLayout {

	public TextOverImageLayout(Context context, int normal_image_id, int pressed_image_id,
			int image_view_id, int text_id, int text_view_id) {
		super(context);

		StateListDrawable image = new StateListDrawable();
		// States are matched in order, so the pressed state must be added before the empty set,
		// which matches any state.
		image.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressed_image_id));
		image.addState(new int[] {}, context.getResources().getDrawable(normal_image_id));

		ImageView imageView = new ImageView(context);
		imageView.setId(image_view_id);
		imageView.setImageDrawable(image);
		imageView.setDuplicateParentStateEnabled(true);
		addView(imageView);

		TextView textView = new TextView(context);
		textView.setId(text_view_id);
		textView.setText(text_id);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(textView, params);
	}
}
