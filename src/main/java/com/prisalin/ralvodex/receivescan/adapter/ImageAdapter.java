/*
 * Drives a RecyclerView of inspection photos in which position 0 is always drawn as an "add photo"
 * tile and every later position as a thumbnail with a delete button. The photo list and the photo
 * limit are static, so the static ImageHolder can read them directly and
 * every adapter instance shares them. The constructor reads the limit from InspectionPieceManager,
 * and setDatas replaces the list and redraws every row. Add and delete clicks are only forwarded
 * to the OnPicClickListener set by the host.
 */
package com.prisalin.ralvodex.receivescan.adapter;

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
 * 功能：选择图片的列表，第一项为新增图片入口
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    /**
     * Static and shared by all adapters. Index 0 is taken by the add tile, so it is never shown as
     * a photo, and the counter subtracts one for it.
     */
    private static List<PhotographModelNew> mDatas;
    private final Context mContext;
    private static int inspectPieceCount; // 查件可拍照片的张数

    public ImageAdapter(Context context) {
        this.mContext = context;
        // Each new adapter overwrites the shared limit, so the value from the adapter built last
        // applies to all of them.
        inspectPieceCount = new InspectionPieceManager(mContext).getInspectPieceCount();
    }

    public List<PhotographModelNew> getDatas() {
        return mDatas;
    }

    public void setDatas(List<PhotographModelNew> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_seclect, parent, false);
        return new ImageHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The holder's adapter position picks the data element, while the bound position picks the
        // add-tile or thumbnail branch; during binding the two are normally equal.
        int adapterPosition = holder.getAdapterPosition();
        holder.mOnPicClickListener = mOnPicClickListener;
        // 绑定数据
        holder.bindData(mDatas.get(adapterPosition), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_select_img;
        private ImageView iv_select_img;
        private ImageView iv_select_img_del;
        private RelativeLayout rl_init_img;
        private TextView tv_num;
        private Context mContext;
        private OnPicClickListener mOnPicClickListener;

        public ImageHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;

            rl_select_img = itemView.findViewById(R.id.rl_select_img);
            iv_select_img_del = itemView.findViewById(R.id.iv_select_img_del);
            iv_select_img = itemView.findViewById(R.id.iv_select_img);
            rl_init_img = itemView.findViewById(R.id.rl_init_img);
            tv_num = itemView.findViewById(R.id.tv_num);
        }

        public void bindData(final PhotographModelNew fileImage, final int position) {


            // The counter shows photos taken against the limit. For example, four elements and a
            // limit of 3 show "3/3", because the first element is the add tile.
            if (!ListUtils.isEmpty(mDatas)) {
                tv_num.setText((mDatas.size() - 1) + "/" + inspectPieceCount);
            }
            if (position == 0) {
                rl_select_img.setVisibility(View.GONE);
                rl_init_img.setVisibility(View.VISIBLE);
                rl_init_img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ImageAdapter.class);
                        // With a limit of 3, a list of four elements holds three photos, so 4 > 3
                        // shows the toast. A list of three elements holds two photos, so the host
                        // is asked to add another.
                        if (!ListUtils.isEmpty(mDatas) && mDatas.size() > inspectPieceCount) {// 已达到可拍照片张数上限
                            UIUtils.showToastSafe("最多支持" + inspectPieceCount + "张照片！");
                        } else {// 新增照片
                            if (mOnPicClickListener != null) {
                                mOnPicClickListener.onPicClick();
                            }
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                rl_select_img.setVisibility(View.VISIBLE);
                rl_init_img.setVisibility(View.GONE);
                // The bitmap is decoded from the stored string on every bind. Memory and disk
                // caches are bypassed, so Glide shows this exact bitmap and never a cached image
                // from an earlier row.
                final Bitmap bitmap = PictureUtils.stringToBitmap(fileImage.getInspectInterior());
                Glide.with(PrisaLinRALVODEX.getContext())
                        .load(bitmap)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_select_img);
                iv_select_img_del.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ImageAdapter.class);
                        if (mOnPicClickListener != null) {
                            // The row's bind-time position is passed along with its model, so the
                            // host can locate and remove that element.
                            mOnPicClickListener.onDelPicClick(fileImage, position);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (!bitmap.isRecycled()) {
                    bitmap.isRecycled();
                }
            }
        }
    }

    /**
     * Handed to each holder of this adapter when it is bound.
     */
    private OnPicClickListener mOnPicClickListener;

    public void setOnPicClickListener(OnPicClickListener picClickListener) {
        mOnPicClickListener = picClickListener;
    }

    /**
     * Callbacks for the host screen. The adapter itself never changes the list when these clicks
     * happen.
     */
    public interface OnPicClickListener {
        void onDelPicClick(PhotographModelNew photographModel, int position); // 删除该图片

        void onPicClick(); // 新增图片
    }

}
