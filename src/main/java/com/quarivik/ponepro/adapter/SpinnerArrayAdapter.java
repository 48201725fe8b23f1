/*
 * Supplies a Spinner with string rows, styling the closed view at 18sp in blue and the dropdown
 * rows at 22sp in white. Both views take their text from the same array that was passed to the
 * constructor.
 */
package com.quarivik.ponepro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerArrayAdapter extends ArrayAdapter {
    private Context mContext;
    /**
     * Kept alongside the superclass's copy of the items; both getView overrides read text from
     * this array by position.
     */
    private String[] mStringArray;

    public SpinnerArrayAdapter(Context context, String[] objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        mContext = context;
        mStringArray = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Recycled dropdown rows are reused, and only the text and styling are set again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView tv = convertView
                .findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        // Size and color are set on every call, so recycled rows always take on the dropdown
        // style.
        tv.setTextSize(22f);
        tv.setTextColor(Color.WHITE);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if(convertView==null){
            LayoutInflater inflater=LayoutInflater.from(mContext);
            convertView=inflater.inflate(android.R.layout.simple_spinner_item,parent,false);
        }
        TextView tv=convertView
                .findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        // The closed spinner uses a smaller blue text, set each time so that reused views match.
        tv.setTextSize(18f);
        tv.setTextColor(Color.BLUE);
        return convertView;
    }
}
