package com.tallara.xhdic.service.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.model.local.SettingItem;

import java.util.List;

/**
 * Adapter of the settings list: each row shows the item's name and its first image.
 */
public class SetingListView extends BaseAdapter {
	private List<SettingItem> items;
	private Context context;

	public SetingListView(List<SettingItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SettingItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row each time (the list has four), so a size set on one row's image never
		// carries over to another row.
		View row = LayoutInflater.from(context).inflate(R.layout.item_seting, parent, false);
		SettingItem item = items.get(position);
		TextView name = (TextView) row.findViewById(R.id.itemName);
		ImageView image = (ImageView) row.findViewById(R.id.itemImage);
		name.setText(item.getName());
		SettingItem.ImageArray first = item.getImageList().get(0);
		image.setImageResource(first.getImageId());
		// A size of 0 keeps the size the row layout gives the image.
		if (first.getImageWidth() > 0 && first.getImageHeight() > 0) {
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.width = first.getImageWidth();
			params.height = first.getImageHeight();
			image.setLayoutParams(params);
		}
		return row;
	}

	public void refreshList() {
		notifyDataSetChanged();
	}
}
