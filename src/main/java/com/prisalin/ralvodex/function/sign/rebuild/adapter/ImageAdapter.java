/*
 * Shows the picked photos plus an add tile and lets the user add, delete and preview them. The
 * caller supplies the list of SubmitImage entries, in which an entry whose path is 添加 stands for
 * the add tile. Tapping that tile asks onAddPicClickListener to add a photo, and tapping a photo
 * opens ShowPhotoActivity with every path. The delete icon removes the entry from the same list
 * and refreshes the view. The caller owns the list and must notify the adapter after changing it.
 */
package com.prisalin.ralvodex.function.sign.rebuild.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private List<SubmitImage> list = new ArrayList<>();
    private Activity context;
    private LayoutInflater mInflater;
    private ArrayList<String> strings = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;


    public ImageAdapter(Activity context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Keeps the given list itself and does not refresh, so the caller must call a notify method
     * afterwards.
     */
    public void setList(List<SubmitImage> list) {
        this.list = list;
    }


    /**
     * Returns the live list, including the add placeholder and any deletions made in the view.
     */
    public List<SubmitImage> getData() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sign_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SubmitImage submitImage = list.get(position);
        if ("添加".equals(submitImage.getPath())) {
            // Size counts the placeholder, so with five photos plus it (size 6) the add tile
            // shows, and with six photos plus it (size 7) the tile is hidden.
            if (list.size() < 7) {
                holder.mImg.setVisibility(View.VISIBLE);
                holder.mImg.setImageResource(R.drawable.media_addimg_1x_h);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }

            holder.mImg.setOnClickListener(v -> {
                mOnAddPicClickListener.onAddPicClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.mImg.setVisibility(View.VISIBLE);

            holder.iv_del.setOnClickListener(v -> {
                // Reads the holder's position at click time, because the position bound earlier
                // goes stale once earlier entries have been removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    list.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    notifyDataSetChanged();
                    if (1 == list.size()) {
                        mOnAddPicClickListener.clear();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // 加载图片
            Glide.with(PrisaLinRALVODEX.getContext()).load(submitImage.getPath()).into(holder.mImg);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ImageAdapter.class);
                    // The shared strings list is rebuilt from every entry's path on each tap. The
                    // viewer therefore gets the whole list, not only the tapped photo, and it
                    // includes the placeholder path when one is present.
                    strings.clear();
                    for (SubmitImage sl : list) {
                        strings.add(sl.getPath());
                    }
                    if (context != null) {
                        context.startActivity(new Intent(context, ShowPhotoActivity.class)
                                .putStringArrayListExtra("ShowPic", strings)
                                .putExtra("type", "path"));
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the photo view, the delete icon and the container that shows or hides that icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView iv_del;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);

        }

    }

    /**
     * onAddPicClick is called when the add tile is tapped; clear is called after a deletion leaves
     * exactly one entry in the list.
     */
    public interface onAddPicClickListener {

        void onAddPicClick();

        void clear();

    }
}
