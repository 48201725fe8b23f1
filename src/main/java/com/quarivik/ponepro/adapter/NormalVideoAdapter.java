/*
 * Backs an AdapterView list of NormalVideo entries, where each row shows a thumbnail fetched with
 * Glide from the device's VIDEO/M_thumb folder plus the file name. getView reuses convertView when
 * it can and keeps the looked-up child views in a ViewHolder stored as the view's tag.
 */
package com.quarivik.ponepro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.entity.NormalVideo;

import java.util.List;

public class NormalVideoAdapter extends BaseAdapter {
	private List<NormalVideo> list = null;
	private Context context = null;
	private LayoutInflater inflater=null;
	
	public NormalVideoAdapter(List<NormalVideo> list,Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item when the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views are looked up only once; recycled rows take
		// them back from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_video_list_mini, null);
			viewHolder.iv_normal_video_mini = convertView
					.findViewById(R.id.iv_normal_video_mini);
			viewHolder.tv_video_name = convertView.findViewById(R.id.tv_video_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 封装数据
		 */
		NormalVideo normalVideo=list.get(position);
		
		// The thumbnail is the video's name with ".MP4" -> ".JPG" in VIDEO/M_thumb, as the
		// preview and the files tab find it.
		Glide.with(context)
				.load("http://" + Constant.IP_ADDRESS + "/VIDEO/M_thumb/" + normalVideo.getFilename().replace(".MP4", ".JPG"))
				.into(viewHolder.iv_normal_video_mini);
		// The raw file name, extension included, is shown as the label.
		viewHolder.tv_video_name.setText(normalVideo.getFilename());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_normal_video_mini;
		TextView tv_video_name;
	}

}
