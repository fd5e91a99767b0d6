/*
 * Displays one inspection record that was handed over through BigDataIntent under the key
 * LookExaminationData: the site, the operator's name with number, the upload time, and a
 * horizontal strip of zoomable pictures. init sets the layout, initView finds the views and then
 * calls initData, which reads the record and fills the views. The pictures arrive as Base64
 * strings, and the inner PictureAdapter decodes each one into a Bitmap when its row is bound.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.ui.view.wheelview.LeftOrRightRecyclerView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.BigDataIntent;
import com.prisalin.ralvodex.function.mytools.net.LookExaminationRes;

import java.util.List;

public class LookExaminationPictureActivity extends BaseActivity {
    //    部分控件
    private LeftOrRightRecyclerView rv_picture;
    private TextView tv_cj_name;
    private TextView tv_dev_name;
    private TextView tv_time_content;
    private PictureAdapter pictureAdapter;
    private LookExaminationRes.LookExaminationResponse.DataBean lookExaminationData;
    private UserInfo userInfo = null;

    @Override
    protected void init() {
        super.init();
        //获取当前用户信息
        userInfo = CommonUtil.getCurrentUser();
        setContentView(R.layout.look_examination_picture_activity);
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
        //做部分图片不支持录屏处理
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        rv_picture = (LeftOrRightRecyclerView) findViewById(R.id.rv_picture);
        //初始化顶部信息
        tv_cj_name = (TextView) findViewById(R.id.tv_cj_name);
        tv_dev_name = (TextView) findViewById(R.id.tv_dev_name);
        tv_time_content = (TextView) findViewById(R.id.tv_time_content);
        pictureAdapter = new PictureAdapter();
        rv_picture.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        initData();
    }

    private void initData() {
        // The stored object must be this DataBean type or the cast throws; if nothing is stored,
        // the views keep their layout defaults.
        lookExaminationData = (LookExaminationRes.LookExaminationResponse.DataBean) BigDataIntent.getInstance().getData("LookExaminationData");
        if (CommonUtil.notNull(lookExaminationData)) {
            if (StringUtils.isEmpty(lookExaminationData.getScanSite())) {
                tv_cj_name.setText("");
            } else {
                tv_cj_name.setText(lookExaminationData.getScanSite());
            }

            // Name and number are joined as name(userNo), for example name(1234).
            tv_dev_name.setText(lookExaminationData.getYwyName() + "(" + lookExaminationData.getUserNo() + ")");
            if (StringUtils.isEmpty(lookExaminationData.getUploadTime())) {
                tv_time_content.setText("");
            } else {
                tv_time_content.setText(lookExaminationData.getUploadTime());
            }
            List<String> imageList = lookExaminationData.getImageList();
            // The adapter is attached only when there are pictures, so an empty or missing list
            // leaves the strip without an adapter.
            if (!ListUtils.isEmpty(imageList)) {
                pictureAdapter.setData(imageList);
                rv_picture.setAdapter(pictureAdapter);
            }

        }
    }

    private class PictureAdapter extends RecyclerView.Adapter {

        private List<String> bitmapLists;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_look_examination_picture, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // The Base64 string is decoded again on every bind, with no cache, so scrolling back
            // to a page decodes it once more.
            Bitmap bitmap = Utils.Base64ToBitmap(bitmapLists.get(position));
            myHolder.zoo_iv_short.setImageBitmap(bitmap);
            // The position label is 1-based: the first of three pictures reads 1/3.
            myHolder.tv_picture_position.setText((position + 1) + "/" + bitmapLists.size());
        }

        @Override
        public int getItemCount() {
            // Reports 0 until setData has supplied a list.
            return bitmapLists != null ? bitmapLists.size() : 0;
        }

        /**
         * Keeps the caller's list reference without notifying the adapter, which is why initData
         * calls it before setAdapter.
         */
        public void setData(List<String> bitmapLists) {
            this.bitmapLists = bitmapLists;
        }

        private class MyHolder extends RecyclerView.ViewHolder {

            private PhotoView zoo_iv_short;
            private TextView tv_picture_position;

            public MyHolder(View itemView) {
                super(itemView);
                zoo_iv_short = (PhotoView) itemView.findViewById(R.id.zoo_iv_short);
                tv_picture_position = (TextView) itemView.findViewById(R.id.tv_picture_position);
            }

        }
    }
}
