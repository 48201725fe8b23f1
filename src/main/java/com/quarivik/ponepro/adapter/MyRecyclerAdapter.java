/*
 * Feeds a RecyclerView of thumbnail tiles for NormalVideo entries, loading each image with Glide
 * from a source chosen by two constructor values: a firmware type (1 or 2) and a list tag (0 to 4
 * for type 1, 0 to 3 for type 2). Sources include HTTP URLs built from Constant.IP_ADDRESS, a
 * thumb folder on external storage, or the entry's own file path. A listener registered through
 * setOnItemClickListener receives the tapped view and position.
 */
package com.quarivik.ponepro.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.entity.NormalVideo;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {
    private OnItemClickListener mItemClickListener;

    /**
     * Selects which folder or source the thumbnail comes from; it is fixed at construction.
     */
    private int docTag = 0;
    private Context mContext;

    private List<NormalVideo> mDatas;

    /**
     * Chooses which naming scheme is used to build thumbnail paths, 1 or 2; any other value loads
     * no image.
     */
    private int FIRMWARE_TYPE = 1;
    /**
     * Holds the URL prefix last set during a type 2 bind; it is shared across all bind calls, not
     * kept per row.
     */
    private String docUrlHeader = "";

    public void setOnItemClickListener(OnItemClickListener m) {
        this.mItemClickListener = m;
    }

    /**
     * The list is held by reference, so changes to it show up only after the caller notifies the
     * adapter.
     */
    public MyRecyclerAdapter(Context c, List<NormalVideo> datas, int classTag, int firmware_type) {
        mContext = c;
        mDatas = datas;
        docTag = classTag;
        FIRMWARE_TYPE = firmware_type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list_mini, null));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final
    int position) {
        if (FIRMWARE_TYPE == 1) {
            if (docTag == 0) {
                // Takes characters 14 through 35 of the file path, so the path must be at least 36
                // characters long or substring throws.
                Glide.with(mContext).load("http://" + Constant.IP_ADDRESS + "/DCIM/AMBA/" +
                        mDatas.get(position).getFilepath().substring(14, 36)).into(holder.imageView);
            } else if (docTag == 1) {
                try {
                    // Drops the first 15 characters and turns every "MP4" into "jpg"; a path
                    // shorter than 15 characters throws, and the catch logs the path and leaves
                    // the image unset.
                    Glide.with(mContext).load("http://" + Constant.IP_ADDRESS + "/DCIM/EVENT/" + mDatas.get(position).getFilepath().substring(15).replace("MP4", "jpg")).into(holder.imageView);
                } catch (Exception e) {
                    Log.d("GHB getFilepath()", mDatas.get(position).getFilepath().toString());
                }
            } else if(docTag == 2){
                Glide.with(mContext).load("http://" + Constant.IP_ADDRESS + "/DCIM/AMBA/" +
                        mDatas.get(position).getFilepath().substring(14, 36)).into(holder.imageView);
            }else if(docTag == 3){
                // Reads a local thumbnail named after the video, with "MP4" replaced by "jpg",
                // from the ptwo/thumb folder on external storage.
                Glide.with(mContext).load(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/" + mDatas.get(position).getFilename().replace("MP4", "jpg")).into(holder.imageView);
            }else if(docTag == 4){
                // The stored file path is handed to Glide as is.
                Glide.with(mContext).load(mDatas.get(position).getFilepath()).into(holder.imageView);
            }
        } else if (FIRMWARE_TYPE == 2) {
            if (docTag == 0) {
                docUrlHeader = "http://" + Constant.IP_ADDRESS + "/VIDEO/M_thumb/";
                Glide.with(mContext).load(docUrlHeader + mDatas.get(position).getFilename().replace(".MP4", ".JPG")).into(holder.imageView);
            } else if (docTag == 1) {
                docUrlHeader = "http://" + Constant.IP_ADDRESS + "/EVENT/M_thumb/";
                // Only the suffix "A.MP4" is rewritten, so "clipA.MP4" becomes "clip.JPG", while
                // "clip.MP4" is left unchanged.
                Glide.with(mContext).load(docUrlHeader + mDatas.get(position).getFilename().replace("A.MP4", ".JPG")).into(holder.imageView);
            } else if (docTag == 2) {
                docUrlHeader = "http://" + Constant.IP_ADDRESS + "/PHOTO/M_photo/";
                Glide.with(mContext).load(docUrlHeader + mDatas.get(position).getFilename()).into(holder.imageView);
            } else if (docTag == 3) {

            }
            Glide.with(mContext).load(docUrlHeader + mDatas.get(position).getFilename().replace(".MP4", ".JPG")).into(holder.imageView);

        }
        // The listener is read when the row is bound, so one registered later only reaches rows
        // bound after that.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which can be out of date if the
                    // list changes without a rebind.
                    mItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public MyHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_normal_video_mini);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }
}
