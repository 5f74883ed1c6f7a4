/*
 * Turns a list of App into rows of the app_row layout for a ListView. setListItems swaps in a
 * whole new list and tells the view to redraw. getView reuses a recycled row when the list hands
 * one in and fills it from the App at that position.
 */
package com.bridevik.mobilebooster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each App as a row with its icon, title and size.
 */
public class AppListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Starts as an empty list, so getCount returns 0 before setListItems is called.
	 */
	private List<App> apps = new ArrayList<App>();

	public AppListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setListItems(List<App> apps) {
		// Keeps the caller's list itself, so later changes to that list show only after another
		// notifyDataSetChanged.
		this.apps = apps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public App getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds an earlier app's values, so every view below must be set
		// again each time.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.app_row, parent, false);
		App app = getItem(position);
		((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
		((TextView) row.findViewById(R.id.app_title)).setText(app.getTitle());
		((TextView) row.findViewById(R.id.app_size)).setText(app.getSize());
		return row;
	}
}
