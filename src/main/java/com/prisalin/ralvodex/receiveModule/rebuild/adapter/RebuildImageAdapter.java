/*
 * Shows an order's inspection photos in a grid: the first cell is always an add button, and every
 * other cell shows a stored photo with a delete icon. The photo list, the click listener and the
 * photo limit are static, so all adapter instances and the static ImageHolder share them. The
 * constructor reloads the limit from InspectionPieceManager. Clicks go to OnPicClickListener, and
 * the list only redraws when setDatas is called again.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;

import java.util.List;

/**
 * * @描述 图片适配器
 **/
public class RebuildImageAdapter extends RecyclerView.Adapter<RebuildImageAdapter.ImageHolder> {
    /**
     * Static so the static ImageHolder can call it; setting it through any instance replaces it
     * for all.
     */
    private static OnPicClickListener mOnPicClickListener;
    private final Context mContext;
    /**
     * Entry 0 is never drawn as a photo, so the photo count is the size minus one.
     */
    private static List<PhotographModelNew> mDatas;//照片数据集
    private static int inspectPieceCount;
    //构造函数

    public RebuildImageAdapter(Context context) {
        mContext = context;
        // Reloaded on each construction, overwriting the shared limit every holder reads.
        inspectPieceCount = new InspectionPieceManager(mContext).getInspectPieceCount();
    }

    public List<PhotographModelNew> getDatas() {
        return mDatas;
    }

    public void setDatas(List<PhotographModelNew> datas) {
        mDatas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.rebuild_item_image_seclect, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Data is read at holder.getAdapterPosition(), while the position argument decides whether
        // the cell is the add tile.
        holder.bindData(mDatas.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        RebuildImageAdapter.mOnPicClickListener = listener;
    }


    public static class ImageHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private RelativeLayout rl_select_img;
        private ImageView iv_select_img_del;
        private ImageView iv_select_img;
        private RelativeLayout rl_init_img;
        private TextView tv_num;


        public ImageHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            rl_select_img = itemView.findViewById(R.id.rl_select_img);
            iv_select_img_del = itemView.findViewById(R.id.iv_select_img_del);
            iv_select_img = itemView.findViewById(R.id.iv_select_img);
            rl_init_img = itemView.findViewById(R.id.rl_init_img);
            tv_num = itemView.findViewById(R.id.tv_num);
        }

        public void bindData(final PhotographModelNew data, int i) {
            // The counter shows photos over limit; for example, 4 entries with a limit of 6 shows
            // 3/6, because entry 0 is the add tile.
            if (!ListUtils.isEmpty(mDatas)) {
                tv_num.setText((mDatas.size() - 1) + "/" + inspectPieceCount);
            }

            // Position 0 is always the add tile, and its data is not used.
            if (i == 0) {
                rl_select_img.setVisibility(View.GONE);
                rl_init_img.setVisibility(View.VISIBLE);
                rl_init_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, RebuildImageAdapter.class);
                        // Adding is refused once the size exceeds the limit, that is, when the
                        // photo count equals it. With a limit of 6, seven entries means six
                        // photos, so the toast shows and onPicClick is not called.
                        if (!ListUtils.isEmpty(mDatas) && mDatas.size() > inspectPieceCount) {
                            UIUtils.showToastSafe("最多支持" + inspectPieceCount + "张照片！");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (mOnPicClickListener != null) {
                            mOnPicClickListener.onPicClick();

                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            } else {
                rl_select_img.setVisibility(View.VISIBLE);
                rl_init_img.setVisibility(View.GONE);
                // inspectInterior holds the image as a string that PictureUtils turns into a
                // Bitmap. With both caches off, every bind decodes and loads it again.
                String inspectInterior = data.getInspectInterior();
                Bitmap bitmap = PictureUtils.stringToBitmap(inspectInterior);
                //glide加载图片
                Glide.with(PrisaLinRALVODEX.getContext())
                        .load(bitmap)
                        .skipMemoryCache(true)//这样写就不缓存到内存当中
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//磁盘缓存策略是完全不会缓存任何东西
                        .into(iv_select_img);
                // The delete callback receives this cell's data and bind position; the adapter
                // itself removes nothing.
                iv_select_img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, RebuildImageAdapter.class);
                        if (mOnPicClickListener != null) {
                            mOnPicClickListener.onDelPicClick(data, i);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                if (!bitmap.isRecycled()) {
                    bitmap.isRecycled();
                }
            }
        }
    }

    /**
     * 图片操作的回调监听
     * 1)添加图片的点击事件
     * 2)删除图片的点击事件
     */
    public interface OnPicClickListener {
        /**
         * Called from the add tile only while the photo count is below the limit.
         */
        void onPicClick();
        /**
         * Called from a photo's delete icon with that photo and its bind position.
         */
        void onDelPicClick(PhotographModelNew fileImage, int position);
    }


}
