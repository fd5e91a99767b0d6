/*
 * Shows the logistics images handed over by GoodTrackManager together with the scanning site,
 * device and time, overlaid with a watermark of the current user's details. initView takes the
 * picture data from BigDataIntent and the scan fields from the Intent, and passes the image list
 * through a WeakHandler that binds the adapter. It also sends the C068 request, whose callback
 * fills the three text views. Each resume records a view of the waybill through PicLookCountDao,
 * or shows a limit dialog once the stored count reaches the configured threshold.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.github.chrisbanes.photoview.PhotoView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.mytools.BigDataIntent;
import com.prisalin.ralvodex.function.mytools.WaterMarkBg;
import com.prisalin.ralvodex.function.mytools.db.PicLookCountDao;
import com.prisalin.ralvodex.function.mytools.db.PicLookModel;
import com.prisalin.ralvodex.function.mytools.net.InfoDataRes;
import com.prisalin.ralvodex.function.mytools.net.PictureDataReq;
import com.prisalin.ralvodex.function.mytools.net.PictureDataRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：物流图（公共方法）
 */
public class PictureActivity extends BaseActivity {
    private PictureAdapter pictureAdapter;
    private UserInfo userInfo;
    private RecyclerView rv_picture;
    private TextView tv_cj_name;
    private TextView tv_dev_name;
    private TextView tv_time_content;
    private PictureDataRes.PictureDataResponse.DataBean dataDTO;
    /**
     * Watermark text lines drawn over every image; it holds one line built in initView.
     */
    private List<String> labels;
    private PicLookCountDao picLookCountDao;
    private String scanType;
    private String gunId;
    private String scanTime;
    private int scanSite;
    private String scanEmpId;
    private String waybill;

    @Override
    protected void init() {
        super.init();
        // The user is loaded before any view work because initView and the watermark labels depend
        // on it.
        userInfo = CommonUtil.getCurrentUser();
        setContentView(R.layout.rebuild_picture_activity);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("图片");
    }

    @Override
    protected void initView() {
        super.initView();
        picLookCountDao = new PicLookCountDao();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Null when nothing was stored under "pictureData"; then no images are shown, but the site
        // info is still requested.
        dataDTO = (PictureDataRes.PictureDataResponse.DataBean) BigDataIntent.getInstance().getData("pictureData");
        scanType = getIntent().getStringExtra("scanType");
        gunId = getIntent().getStringExtra("gunId");
        scanTime = getIntent().getStringExtra("scanTime");
        // Defaults to 0 when the extra is missing, which is then sent as "0" to initInfo.
        scanSite = getIntent().getIntExtra("scanSite", 0);
        scanEmpId = getIntent().getStringExtra("scanEmpId");
        waybill = getIntent().getStringExtra("waybill");
        rv_picture = findViewById(R.id.rv_picture);
        tv_cj_name = findViewById(R.id.tv_cj_name);
        tv_dev_name = findViewById(R.id.tv_dev_name);
        tv_time_content = findViewById(R.id.tv_time_content);
        if (dataDTO != null) {
            final List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> images = dataDTO.getImages();
            if (!ListUtils.isEmpty(images)){
                // The thread only posts a message; the handler runs on the main thread and sets
                // the adapter data there. The adapter is attached only in that handler, so when
                // there are no images the list never gets an adapter.
                new Thread(new Runnable() {
                   @Override public void run() {
                       Message message = handler.obtainMessage();
                       message.obj = images;
                       message.what = 999;
                       handler.sendMessage(message);
                   }
               }).start();
            }
        }
        // The message is handled only after initView returns on the main thread, so pictureAdapter
        // and labels are already set when binding starts.
        pictureAdapter = new PictureAdapter();
        rv_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initInfo(String.valueOf(scanSite), scanEmpId);
        labels = new ArrayList<>();
        // One label of company, employee id and mobile separated by spaces.
        labels.add(userInfo.getCompany() + " " + userInfo.getEmpid() + " " + userInfo.getMobile());
    }

    /** 获取扫描网点信息 */
    private void initInfo(String scanSite,String scanEmpId) {
        PictureDataReq req = new PictureDataReq();
        PictureDataReq.PictureDataResponse requestBody = new PictureDataReq.PictureDataResponse();
        /** 设置公共参数 */
        requestBody.setCompanyNo(userInfo.getCompany());
        requestBody.setUserNo(userInfo.getEmpid());
        requestBody.setMobile(userInfo.getMobile());
        requestBody.setDeviceNo(userInfo.getDev1());
        // Sends site and employee so the callback can show the site name; the result arrives in
        // getPicture.
        requestBody.setScanSite(scanSite + "");
        requestBody.setScanEmpId(scanEmpId);
        req.setData(requestBody);
        getPicture.sendPostJsonAsyncRequest("C068", req, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending image message so the handler does not bind views after the activity is
        // destroyed.
        if (handler != null) handler.removeMessages(999);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // The list is reused on every resume, so it is cleared to hold only the current waybill.
        picLookModelList.clear();
        // The dialog appears once the stored count reaches the limit minus one. With a limit of
        // 10, a count of 9 shows the dialog; with the default 9999, it takes 9998.
        if (picLookCountDao.findByMailNoSize() >= SPController.getInstance().getValueint("pic_look_count", 9999) - 1) {
            //超过限定值时弹框提示
            DialogUtils.createPicLookCountDialog(mContext).show();
        } else {
            PicLookModel picLookModel = new PicLookModel();
            picLookModel.setMailNo(waybill);
            picLookModelList.add(picLookModel);
            // The record is stamped with the current time in the YMDHMS format.
            picLookCountDao.addOrUpdateList(picLookModelList, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Only success is handled; on failure the three text views keep their layout content.
     */
    private HttpTask<PictureDataReq, InfoDataRes> getPicture = new HttpTask<PictureDataReq, InfoDataRes>(mContext) {
        @Override
        public void onTrueMsg(PictureDataReq req, InfoDataRes res) {
            if (CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())){
                InfoDataRes.Response.DataBean data = res.getBody().getData();
                if (StringUtils.isEmpty(data.getScanSiteName())){
                    tv_cj_name.setText("");
                }else{
                    tv_cj_name.setText(data.getScanSiteName());
                }

                // For scan types "14" and "10" the device line is the site name followed directly
                // by the employee id, e.g. "SiteA1001". For other types it is the gun id.
                if (StringUtils.equals("14",scanType)||StringUtils.equals("10",scanType)){
                    tv_dev_name.setText(String.format("%s%s", data.getScanSiteName(), scanEmpId));
                }else{
                    tv_dev_name.setText(gunId);
                }

                if (StringUtils.isEmpty(scanTime)){
                    tv_time_content.setText("");
                }else{
                    tv_time_content.setText(scanTime);
                }
            }
        }
    };

    /**
     * 描述：图片列表适配器
     */
    private class PictureAdapter extends RecyclerView.Adapter {
        /**
         * Null until setData is called; getItemCount treats null as zero items.
         */
        private List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> bitmapLists;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture_list, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // Decodes the Base64 image on every bind, so scrolling back re-decodes it.
            CommonUtil.setBitmapToImg(myHolder.zoo_iv_short, Utils.Base64ToBitmap(bitmapLists.get(position).getImage()));
            // Position is 0-based, so the third of five images shows "3/5".
            myHolder.tv_picture_position.setText((position + 1) + "/" + bitmapLists.size());
            // A new watermark drawable is built from labels on every bind.
            myHolder.tv_water_mark.setBackgroundDrawable(new WaterMarkBg(mContext, labels, 45, 13));
        }

        @Override
        public int getItemCount() {
            return bitmapLists != null ? bitmapLists.size() : 0;
        }

        public void setData(List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> list) {
            this.bitmapLists = list;
        }

        private class MyHolder extends RecyclerView.ViewHolder {
            private PhotoView zoo_iv_short;
            private LinearLayout ll_short;
            private TextView tv_picture_position;
            private TextView tv_water_mark;

            public MyHolder(View itemView) {
                super(itemView);
                zoo_iv_short = itemView.findViewById(R.id.zoo_iv_short);
                ll_short = itemView.findViewById(R.id.ll_short);
                tv_picture_position = itemView.findViewById(R.id.tv_picture_position);
                tv_water_mark = itemView.findViewById(R.id.tv_water_mark);
            }
        }
    }

    /**
     * Holds the single record written on each resume.
     */
    List<PicLookModel> picLookModelList = new ArrayList<>();

    /**
     * Handles message 999, whose obj is the image list, on the main thread.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 999:
                    List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> list = (List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean>) msg.obj;
                    if (!ListUtils.isEmpty(list)) {
                        if (pictureAdapter != null) pictureAdapter.setData(list);
                    }
                    // Reached only through message 999, which is sent only for a non-empty list.
                    rv_picture.setAdapter(pictureAdapter);
                    break;
            }
            // Returning false leaves the message unconsumed, so WeakHandler may pass it to further
            // handling.
            return false;
        }
    });
}
