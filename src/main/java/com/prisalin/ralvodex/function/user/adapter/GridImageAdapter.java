/*
 * Shows picked images in a RecyclerView grid, with one extra trailing "add" cell while the list
 * holds fewer than selectMax entries. The SubmitImage list is the only shared state: getItemCount,
 * getItemViewType and onBindViewHolder all read it, and the delete button removes entries from it
 * in place. A tap on the add cell goes to the add listener. Each picture cell loads its path with
 * Glide, marks upload state 2 as failed, and wires delete, item and failure taps. setList and
 * setSelectMax only store values and notify nothing, so the caller must refresh the adapter
 * afterwards.
 */
package com.prisalin.ralvodex.function.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;

    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;

    /**
     * setList stores the caller's list itself, and getData hands back the same object, so
     * deletions made in the grid are visible to the caller.
     */
    private List<SubmitImage> list = new ArrayList<>();

    /**
     * Upper bound on pictures, default 9; once the list reaches it the add cell is no longer
     * counted.
     */
    private int selectMax = 9;

    private Context context;

    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Optional; while null, picture cells get no item or failure click handlers.
     */
    protected OnItemClickListener mItemClickListener;

    /**
     * The add listener is called without a null check whenever the add cell is tapped, so it must
     * be supplied if the list can be below selectMax.
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<SubmitImage> list) {
        this.list = list;
    }

    public List<SubmitImage> getData() {
        return list;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 images give 4 cells, and index 3 is the add cell; 9 images
        // give 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell always sits at index list.size(), so it only exists when getItemCount
        // counted the extra cell.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout and viewType is ignored, so binding alone
        // decides whether a cell shows the add icon or a picture.
        View view = mInflater.inflate(R.layout.media_filter_image, parent,
                false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        // Both branches of the conditional yield list.size(); for example, with 2 images, position
        // 2 is the add cell.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Glide.with(PrisaLinRALVODEX.getContext()).clear(viewHolder.target);
        viewHolder.target = null;
        //未达到最大张数时，最后一格显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.media_addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, GridImageAdapter.class);
                    mOnAddPicClickListener.onAddPicClick();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // INVISIBLE hides the delete box but keeps its space; a recycled holder gets it back
            // through the VISIBLE call in the picture branch.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.fail.setVisibility(View.GONE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, GridImageAdapter.class);
                    // The live adapter position is read instead of the bound position, because
                    // earlier removals shift rows; NO_POSITION occurs while the holder is already
                    // being removed.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        list.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinds the rows after the removed one so their positions and the add
                        // cell update. Example: 3 images, delete index 1 → list of 2, rows from 1
                        // on rebound.
                        notifyItemRangeChanged(adapterPosition, list.size());
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The add-cell branch is excluded here, so position is always a valid list index.
            final SubmitImage media = list.get(position);
            // The target is not bound to a view, so the bitmap is set directly on this holder when
            // the load completes, and the failure marker is only updated after a successful load.
            viewHolder.target = Glide.with(PrisaLinRALVODEX.getContext())
                    .asBitmap()
                    .load(media.getPath())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            viewHolder.mImg.setImageBitmap(resource);
                            // 上传状态 2 表示上传失败
                            if (media.getUploadState() != 2)
                                viewHolder.fail.setVisibility(View.GONE);
                            else
                                viewHolder.fail.setVisibility(View.VISIBLE);
                        }
                    });
            // Handlers are attached only if the listener is already set when the cell is bound.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, GridImageAdapter.class);
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // The whole backing list is passed along with the current position, not a
                        // copy.
                        mItemClickListener.onItemClick(adapterPosition, list);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                viewHolder.fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, GridImageAdapter.class);
                        mItemClickListener.onClickFail();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }
    }


    /**
     * Caches the picture view, the delete box and the failure marker found in media_filter_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        TextView fail;

        SimpleTarget<Bitmap> target;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            fail = (TextView) view.findViewById(R.id.fail);
        }
    }

    /**
     * Receives taps on a picture cell and taps on its failure marker.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, List<SubmitImage> list);

        void onClickFail();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
