/*
 * Wraps two dialog kinds. The five-argument constructor builds and shows an AlertDialog at once
 * and routes its positive button to the overridable positiveButtonOnClick. The context-only
 * constructor keeps just the context, for the spinner that CreatProcessDialog makes;
 * CancelProcessDialog closes that spinner, so it must follow a CreatProcessDialog call on the same
 * instance.
 */
package com.fentalix.tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows an AlertDialog at once; a subclass overrides positiveButtonOnClick to act on the positive
 * button. A null negative text gives no negative button.
 */
public class CreatDialog {
	private Context mContext;
	private ProgressDialog mProgressDialog;

	public CreatDialog(Context context) {
		mContext = context;
	}

	public CreatDialog(Context context, String title, String message,
			String positive_button, String negative_button) {
		mContext = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positive_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Virtual call, so a subclass's override runs here; the base method does
						// nothing.
						positiveButtonOnClick();
					}
				});
		if (negative_button != null) {
			builder.setNegativeButton(negative_button, null);
		}
		builder.show();
	}

	public void positiveButtonOnClick() {
	}

	public void CreatProcessDialog(String message) {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(message);
		// The back key does not dismiss it, so the caller has to close it with
		// CancelProcessDialog.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void CancelProcessDialog() {
		mProgressDialog.cancel();
	}
}
