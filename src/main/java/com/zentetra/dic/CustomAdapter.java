/*
 * Supplies the dropdown rows for the Odia search box in OdiaFragment. Each dictionary string is
 * placed in a freshly inflated odia_word row, drawn in the bundled Odia font asset, bold, at size
 * 24.
 */
package com.zentetra.dic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
	Context mContext;

	public CustomAdapter(FragmentActivity activity, int odia_word, int autoComplete, String[] dic_array) {

		super(activity, R.layout.odia_word, R.id.auto_odia, dic_array);
		this.mContext = activity;
	}

	/**
	 * Inflates a new row on every call and does not reuse convertView. The text comes from
	 * getItem(position), which reads the array passed to super in the constructor.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast holds because the constructor only accepts a FragmentActivity as the context.
		LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
		View row = mInflater.inflate(R.layout.odia_word, parent, false);

		Typeface t = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/AkrutiOriAshok.TTF");

		TextView odia_txt = row.findViewById(R.id.auto_odia);

		odia_txt.setText(getItem(position));
		odia_txt.setTextSize(24.0f);
		odia_txt.setTypeface(t,Typeface.BOLD);
		return row;

	}
}
