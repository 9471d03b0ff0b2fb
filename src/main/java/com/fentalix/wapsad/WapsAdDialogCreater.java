/*
 * Builds the point-related alert dialogs from the WapsAdParams.xml asset, and separately loads the
 * id and pid attributes from that same asset into the shared static WapsAdParams fields. Each call
 * opens and parses the asset anew with an XmlPullParser, so nothing is cached between calls. Point
 * values in the messages come from WapsAdParams.mSendPointCount and from the engine passed in,
 * whose getPointCount fills the messages and whose showOffers the dialog buttons call back into.
 */
package com.fentalix.wapsad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Xml;

import com.fentalix.tool.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class WapsAdDialogCreater {
    /**
     * A null context makes both public methods return without parsing; the engine is used only in
     * creatDialog, for point counts and button actions.
     */
    private Context mContext = null;
    private WapsAdEngine mWapsAdEngine = null;

    public WapsAdDialogCreater(Context context, WapsAdEngine wapsAdEngine) {
	mContext = context;
	mWapsAdEngine = wapsAdEngine;
    }

    // Reads the WAPS id and pid from the "params" tag of the asset file.
    public boolean getDialogTextFromXML() {
	// Stays false unless a params start tag is seen; any exception while opening or parsing leaves
	// or resets it to false, so the caller learns only success or failure, not the cause.
	boolean return_value = false;
	InputStream input_stream = null;
	try {
	    if (mContext == null)
		return return_value;
	    // creatDialog reads this same asset, so the ids and the dialog texts live in one file.
	    input_stream = mContext.getResources().getAssets()
		    .open("WapsAdParams.xml");
	    if (input_stream != null) {
		XmlPullParser pull_parser = Xml.newPullParser();
		try {
		    pull_parser.setInput(input_stream, "utf-8");
		    int event_type = pull_parser.getEventType();
		    while (event_type != XmlPullParser.END_DOCUMENT) {
			switch (event_type) {
			case XmlPullParser.START_TAG:
			    // Every params tag overwrites both fields, so with several such tags the last one
			    // wins; getAttributeValue gives null for an absent attribute, and that null is
			    // stored as is.
			    if ("params".equals(pull_parser.getName())) {
				WapsAdParams.mWapsId = pull_parser
					.getAttributeValue(pull_parser
						.getNamespace(), "WAPS_ID");
				WapsAdParams.mWapsPid = pull_parser
					.getAttributeValue(pull_parser
						.getNamespace(), "WAPS_PID");
				return_value = true;
			    }
			}
			event_type = pull_parser.next();
		    }
		    input_stream.close();
		} catch (Exception e) {
		    return_value = false;
		}
	    }
	} catch (Exception e) {
	    return return_value;
	}
	return return_value;
    }
    

    /**
     * Re-reads the texts from the asset on every call, then shows one of three dialogs; if the
     * asset cannot be opened or parsed, no dialog appears and nothing is reported.
     */
    public void creatDialog(WapsAdEngine.DialogType dialog_type) {
	// Each text defaults to the empty string, so a tag missing from the asset yields an empty
	// title, message or button label rather than an error.
	String waps_ad_prefix = "";
	String waps_ad_postfix = "";
	String waps_ad_no_use_right1 = "";
	String waps_ad_no_use_right2 = "";
	String waps_ad_get_points_for_free = "";
	String waps_ad_open_now = "";
	String waps_ad_points_not_enough1 = "";
	String waps_ad_points_not_enough2 = "";
	String waps_ad_get_points_failed1 = "";
	String waps_ad_get_points_failed2 = "";
	String waps_ad_back = "";
	InputStream input_stream = null;
	try {
	    if (mContext == null)
		return;
	    input_stream = mContext.getResources().getAssets()
		    .open("WapsAdParams.xml");
	    if (input_stream == null)
		return;
	} catch (Exception e) {
	    return;
	}
	XmlPullParser pull_parser = Xml.newPullParser();
	try {
	    pull_parser.setInput(input_stream, "utf-8");
	    int event_type = pull_parser.getEventType();
	    while (event_type != XmlPullParser.END_DOCUMENT) {
		switch (event_type) {
		case XmlPullParser.START_TAG:
		    // nextText leaves the parser on this element's END_TAG, whose name matches none of the
		    // later checks in this pass, and the next() call below then steps past it.
		    if ("waps_ad_prefix".equals(pull_parser.getName()))
			waps_ad_prefix = pull_parser.nextText();
		    if ("waps_ad_postfix".equals(pull_parser.getName()))
			waps_ad_postfix = pull_parser.nextText();
		    if ("waps_ad_no_use_right1".equals(pull_parser.getName()))
			waps_ad_no_use_right1 = pull_parser.nextText();
		    if ("waps_ad_no_use_right2".equals(pull_parser.getName()))
			waps_ad_no_use_right2 = pull_parser.nextText();
		    if ("waps_ad_get_points_for_free".equals(pull_parser
			    .getName()))
			waps_ad_get_points_for_free = pull_parser.nextText();
		    if ("waps_ad_open_now".equals(pull_parser.getName()))
			waps_ad_open_now = pull_parser.nextText();
		    if ("waps_ad_points_not_enough1".equals(pull_parser
			    .getName()))
			waps_ad_points_not_enough1 = pull_parser.nextText();
		    if ("waps_ad_points_not_enough2".equals(pull_parser
			    .getName()))
			waps_ad_points_not_enough2 = pull_parser.nextText();
		    if ("waps_ad_get_points_failed1".equals(pull_parser
			    .getName()))
			waps_ad_get_points_failed1 = pull_parser.nextText();
		    if ("waps_ad_get_points_failed2".equals(pull_parser
			    .getName()))
			waps_ad_get_points_failed2 = pull_parser.nextText();
		    if ("waps_ad_back".equals(pull_parser.getName()))
			waps_ad_back = pull_parser.nextText();
		}
		event_type = pull_parser.next();
	    }
	    input_stream.close();
	} catch (Exception e) {
	    return;
	}

	// "#" stands for the points needed, "@" for the current points
	switch (dialog_type) {
	case EGetPointsFailed:
	    new AlertDialog.Builder(mContext).setTitle(waps_ad_get_points_failed1)
		    .setMessage(waps_ad_get_points_failed2).setNegativeButton(
			    waps_ad_back, null).show();
	    break;
	case EPointsNotEnough:
	    // The message is the prefix followed by the second not-enough text, then placeholders are
	    // replaced; e.g. with mSendPointCount 100 and 30 points, "# needed, @ held" becomes "100
	    // needed, 30 held". If points were never fetched, getPointCount gives -2 and "@" shows as
	    // -2.
	    String points_not_enough_message = "";
	    if (waps_ad_prefix != null)
		points_not_enough_message = waps_ad_prefix;
	    points_not_enough_message += waps_ad_points_not_enough2;
	    points_not_enough_message = StringUtils.change(points_not_enough_message, "#",
		    Integer.toString(WapsAdParams.mSendPointCount));
	    points_not_enough_message = StringUtils.change(points_not_enough_message, "@",
		    Integer.toString(mWapsAdEngine.getPointCount()));
	    // The button label's "@" is filled from mSendPointCount.
	    final String points_not_enough_button = StringUtils.change(
		    waps_ad_get_points_for_free, "@", Integer
			    .toString(WapsAdParams.mSendPointCount));
	    new AlertDialog.Builder(mContext).setTitle(waps_ad_points_not_enough1)
		    .setMessage(points_not_enough_message).setPositiveButton(
			    points_not_enough_button,
			    new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
					int which) {
				    // Opens the offer list through the engine, which shows nothing unless its
				    // AppConnect exists and the offers switch is 1.
				    mWapsAdEngine.showOffers();
				}
			    }).show();
	    break;
	case ENoUseRight:
	    String no_use_right_message = "";
	    if (waps_ad_prefix != null)
		no_use_right_message = waps_ad_prefix;
	    no_use_right_message += waps_ad_no_use_right2;
	    no_use_right_message = StringUtils.change(no_use_right_message, "#",
		    Integer.toString(WapsAdParams.mSendPointCount));
	    no_use_right_message = StringUtils.change(no_use_right_message, "@",
		    Integer.toString(mWapsAdEngine.getPointCount()));
	    // Unlike the not-enough message, this one also gets the postfix, appended after
	    // substitution, so placeholders inside the postfix stay as written.
	    if (waps_ad_postfix != null)
		no_use_right_message += waps_ad_postfix;

	    final String no_use_right_button = StringUtils.change(
		    waps_ad_get_points_for_free, "@", Integer
			    .toString(WapsAdParams.mSendPointCount));
	    new AlertDialog.Builder(mContext).setTitle(waps_ad_no_use_right1)
		    .setMessage(no_use_right_message).setPositiveButton(
			    no_use_right_button,
			    new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
					int which) {
				    mWapsAdEngine.showOffers();
				}
			    }).setNegativeButton(waps_ad_open_now,
			    new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
					int which) {
				    // Chains into the not-enough dialog, which reparses the asset and recomputes
				    // the message with the point count current at tap time.
				    creatDialog(WapsAdEngine.DialogType.EPointsNotEnough);
				}
			    }).show();
	    break;
	}
    }
}
