/*
 * Shows one row per scan record in a RecyclerView: the waybill number, the formatted scan time, a
 * label for the scan type and, in type 1 mode, a photo indicator with a count of stored images.
 * Each bind queries the image DAO twice: once by waybill and scan time, and once by the record's
 * UDF6 value. The results choose the icon and the badge, and turn the number red when any image
 * has upload state 2 or 3. Clicks, long clicks, delete taps and those image states go to an
 * optional listener set by the host. The list can be replaced through addScanList.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;

import java.util.List;

/**
 * 数据上传RecyclerAdapter
 */
@SuppressWarnings("rawtypes")
public class UploadDataAdapter extends RecyclerView.Adapter
{
    private Context mContext;
    private ImgStreamModelDao imgStreamModelDao;

    /**
     * Callbacks to the host screen, with positions taken from the last bind. backImg is called
     * during binding, up to once per image list per bound row, whenever that list holds an image
     * in upload state 2 or 3, so it can fire again each time rows are rebound while scrolling.
     */
    public interface OnRecyclerViewListener
    {
        void onItemClick(int position);
        boolean onItemLongClick(int position);
        void onItemDeleteClick(int position, ScanModel info, CharSequence type);

        void backImg();
    }

    /**
     * May be set after construction. Every handler reads the field when it fires, so a listener
     * set later also applies to rows that are already bound.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener)
    {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    private List<ScanModel> list = null;
    /**
     * Display mode. Value 1 turns on the photo indicator and lets image upload state decide the
     * number colour. Any other value colours the number from the record status instead.
     */
    private int type;

    public UploadDataAdapter(List<ScanModel> list, Context context, int type)
    {
        this.list = list;
        this.type = type;
        this.mContext = context;
        imgStreamModelDao = new ImgStreamModelDao();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.new_upload_rv_item, parent, false);
        // 创建一个ViewHolder
        PersonViewHolder holder = new PersonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        // 绑定数据到ViewHolder上
        final PersonViewHolder mHolder = (PersonViewHolder)viewHolder;
        // Stored on the holder so the root view's click and long-click handlers report the
        // position from the latest bind.
        mHolder.position = position;
        final ScanModel info = list.get(position);
        mHolder.mailNO.setText(SignCheckHelper.formatMailno(info.getShipID()));
        // Outside mode 1, a status of 1 shows the number in red and anything else in dark grey. In
        // mode 1 the colour is only set in the image branch below.
        if (1 != type)
        {
            mHolder.mailNO.setTextColor(1 == info.getStatus() ? Color.parseColor("#FF5151") : Color.parseColor("#222222"));
        }
        String data = info.getScanTime();
        // A missing scan time is formatted as an empty string instead of passing null to the
        // formatter.
        if(null == data)
        {
            data = "";
        }
        data = DateFormatUtils.getStringByFormat(data, DateFormatUtils.dateFormatMDHM);
        mHolder.tv_Time.setText(data);

        mHolder.rootView.setClickable(true);
        int scanType = info.getScanType();
        // Codes 14/8014, 24/8024 and 10/8010 map to the three labels. Any other code leaves the
        // label's current text unchanged.
        switch (scanType)
        {
            case 14:
            case 8014:
                mHolder.scanType.setText("揽件");
                break;
            case 24:
            case 8024:
                mHolder.scanType.setText("分发");
                break;
            case 10:
            case 8010:
                mHolder.scanType.setText("签收");
                break;

        }
        // Images are looked up both by waybill plus scan time and by the record's UDF6 value. The
        // picture click handler below also uses both lists.
        final List<ImgStreamModel> img = imgStreamModelDao.getImgNe(info.getShipID(), info.getScanTime());
        final List<ImgStreamModel> imgByWaybill = imgStreamModelDao.getImgByWaybillNe(info.getUDF6());
        if ((!ListUtils.isEmpty(img) || !ListUtils.isEmpty(imgByWaybill))
            && type == 1)
        {
            // The badge shows the combined count only when it is above one. For example, 1 image
            // plus 2 found by UDF6 shows 3, while a single image hides the badge but keeps its
            // layout space.
            int count = img.size() + imgByWaybill.size();
            if (count > 1)
            {
                mHolder.tv_count.setText(String.valueOf(count));
                mHolder.tv_count.setVisibility(View.VISIBLE);
            }
            else
            {
                mHolder.tv_count.setVisibility(View.INVISIBLE);
            }
            mHolder.mailNO.setTextColor(Color.parseColor("#222222"));
            mHolder.iv_show_pic.setImageResource(R.drawable.img_pic_show_h);
            // Each loop stops at its first image in upload state 2 or 3. So a row fires backImg at
            // most once per list, and a matching image turns its number red.
            for (ImgStreamModel imgModel : img)
            {
                if (imgModel.getIsUpload() == 2 || imgModel.getIsUpload() == 3)
                {
                    if (onRecyclerViewListener != null)
                    {
                        onRecyclerViewListener.backImg();
                    }
                    mHolder.mailNO.setTextColor(Color.parseColor("#FF5151"));
                    break;
                }
            }
            for (ImgStreamModel imgModel : imgByWaybill)
            {
                if (imgModel.getIsUpload() == 2 || imgModel.getIsUpload() == 3)
                {
                    if (onRecyclerViewListener != null)
                    {
                        onRecyclerViewListener.backImg();
                    }
                    mHolder.mailNO.setTextColor(Color.parseColor("#FF5151"));
                    break;
                }
            }
            mHolder.iv_show_pic.setVisibility(View.VISIBLE);
        }
        else if (ListUtils.isEmpty(img)
                 && ListUtils.isEmpty(imgByWaybill)
                 && type == 1)
        {
            // Mode 1 with no images shows the other icon. Tapping it then shows the toast below,
            // because both lists are empty.
            mHolder.tv_count.setVisibility(View.INVISIBLE);
            mHolder.mailNO.setTextColor(Color.parseColor("#222222"));
            mHolder.iv_show_pic.setImageResource(R.drawable.img_pic_show_f);
        }
        else
        {
            // Outside mode 1 the indicator is hidden but still takes up layout space.
            mHolder.iv_show_pic.setVisibility(View.INVISIBLE);
        }

        // Passes the bound position, the scan model and the type label currently shown to the
        // listener.
        mHolder.iv_show_delete.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                MethodInfo.onClickEventEnter(arg0, UploadDataAdapter.class);
                if (onRecyclerViewListener != null)
                {
                    onRecyclerViewListener.onItemDeleteClick(position, info, mHolder.scanType.getText());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        mHolder.iv_show_pic.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                MethodInfo.onClickEventEnter(arg0, UploadDataAdapter.class);
                if (ListUtils.isEmpty(img) && ListUtils.isEmpty(imgByWaybill))
                {
                    UIUtils.showToastSafeCenter("图片已经被清理！");
                }
                else
                {
                    // Opens the photo viewer with the whole scan model and the fixed extras
                    // type=waybill and from=from.
                    mContext.startActivity(new Intent(mContext,
                            ShowPhotoActivity.class)
                            .putExtra("ScanModel", info).putExtra("type",
                                    "waybill").putExtra("from", "from"));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        LogUtils.i("up", "count-" + list.size());
        return list.size();
    }

    public void addScanList(List<ScanModel> scanList) {
        // Swaps the list reference only. Nothing is notified here, so the caller must notify the
        // adapter before the new rows appear.
        list = scanList;

    }

    /**
     * Holds the row views and sends root-view clicks and long clicks to the listener, using the
     * position stored at bind time.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        public int position;
        public TextView mailNO;
        public TextView tv_Time;
        public TextView tv_count;
        public TextView scanType;
        public ImageView iv_show_delete;
        public ImageView iv_show_pic;
        public View rootView;

        public PersonViewHolder(View itemView)
        {
            super(itemView);
            mailNO = (TextView) itemView.findViewById(R.id.tv_maino);
            tv_Time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            iv_show_delete = (ImageView) itemView.findViewById(R.id.iv_show_delete);
            scanType = (TextView) itemView.findViewById(R.id.tv_type);
            iv_show_pic = (ImageView) itemView.findViewById(R.id.iv_show_pic);
            rootView = itemView.findViewById(R.id.lv_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, UploadDataAdapter.class);
            if(onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long click is not consumed.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
        }



    }
}
