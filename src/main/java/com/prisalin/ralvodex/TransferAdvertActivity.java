/*
 * Shows the advertisement types stored in the local database and refreshes them from the server.
 * Each time the screen resumes, the list is reloaded from AdvDao into advertList and bound to a
 * new adapter; an empty table starts a C125 download automatically, and the button calls the same
 * method. OnTrigger accepts the reply only if its row count is non-zero and equals the reported
 * total. It then clears the table, and AdvertSyncTask inserts the rows and reads them back off the
 * main thread before copying them into advertList and refreshing the list.
 */
package com.prisalin.ralvodex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.comm.message.ResponseWrapper;
import com.prisalin.ralvodex.base.comm.net.RequestCaller;
import com.prisalin.ralvodex.base.db.bean.Advertisement;
import com.prisalin.ralvodex.base.db.dao.AdvDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.advertlist.AdvertListReq;
import com.prisalin.ralvodex.io.advertlist.AdvertListRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 中转打印-广告列表
 */
public class TransferAdvertActivity extends ActivityBase {
    private TopBar topBar;

    /**
     * The adapter holds this same list object, so its contents are always replaced in place with
     * clear and addAll rather than by assigning a new list.
     */
    private List<Advertisement> advertList = new ArrayList<>();
    private UserInfo currentUser;// 当前用户
    /**
     * Id of the latest C125 call; replies with a different id are ignored.
     */
    private int requestId;// 访问服务端id

    private CommonAdapter<Advertisement> adapter;
    private ListView listView;// 广告列表显示控件

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_transfer_advert);
        initViews();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("广告类型");

        currentUser = CommonUtils.getCurrentUser();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // Runs on every resume, so returning to the screen rereads the table and builds a fresh
        // adapter.
        loadAdvertList();

    }

    /**
     * 加载广告列表
     */
    private void loadAdvertList() {
        // 查询广告信息
        advertList.clear();
        advertList.addAll(new AdvDao(this).listAdvertisement());
        // 初始化listview的适配器
        adapter = new CommonAdapter<Advertisement>(this, advertList, R.layout.exptypeitem) {
            @Override
            public void convert(ViewHolder holder, Advertisement advertisement, int position) {
                // 对listView的item进行赋值
                holder.setText(R.id.tvTitle, advertisement.getAdvCode());
                holder.setText(R.id.tvContent, advertisement.getAdvName());
            }
        };

        listView.setAdapter(adapter);

        // 若本地数据库中无数据，则发送访问自动更新一次
        if (advertList.size() == 0) {
            // doDownloadaAdvertList does not use its view argument, so passing null from code
            // works.
            doDownloadaAdvertList(null);
        }
    }

    /**
     * 发送访问服务端下载广告列表
     * 
     * @param view
     */
    public void doDownloadaAdvertList(View view) {
        // Every path that handles the matching reply hides this waiting dialog: both failure
        // branches directly, and the success path in finishSync.
        showDialog(Constants.N);

        // 空包实体类
        AdvertListReq request = new AdvertListReq();
        // The request carries only the user's mobile number.
        AdvertListReq.AdvertListReqBean requestBody = new AdvertListReq.AdvertListReqBean(currentUser.getMobile());
        request.setData(requestBody);
        // 发送C125
        requestId = RequestCaller.getCaller().call("C125", request, true);
    }

    @Override
    public void OnTrigger(int eventCategroy, TriggerEvent event) {
        ResponseWrapper wrapper = (ResponseWrapper) event.getObjParam();
        // Only the reply to the latest C125 call is processed.
        if (requestId == wrapper.getReqID()) {
            // 判断是否成功获取服务器应答信息
            if ((wrapper.getParam() == null) || !(wrapper.getParam().isSuccess())) {
                hideDialog();
                this.showToast("广告列表更新失败", Toast.LENGTH_LONG);
                return;
            }

            AdvertListRes.AdvertListResBean responseBody = (AdvertListRes.AdvertListResBean) wrapper.getParam()
                    .getBody();

            if (responseBody.isResult() && (responseBody.getData() != null)) {
                // 获取同步数据
                AdvertListRes.AdvertListResBean.DataBean responseData = responseBody.getData();

                // 广告总数量
                int total = responseData.getTotal();
                // 广告列表信息
                List<AdvertListRes.AdvertListResBean.DataBean.RowsBean> advertList = responseData.getRows();

                // For example, total 12 with 12 rows is accepted, while 12 rows with total 15, or
                // no rows at all, leave the local table untouched and show an error toast.
                if ((advertList.size() != 0) && (advertList.size() == total)) {

                    // 清空广告表
                    new AdvDao(this).deleteAllAdvertisement();

                    new AdvertSyncTask().execute(advertList);
                } else {
                    hideDialog();
                    showToast("广告列表更新异常", Toast.LENGTH_LONG);
                }
            } else {
                hideDialog();
                showToast("广告列表更新失败", Toast.LENGTH_LONG);
            }

        }
    }

    /**
     * 异步任务处理
     */
    private class AdvertSyncTask extends AsyncTask<List<AdvertListRes.AdvertListResBean.DataBean.RowsBean>, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the second on the
         * main thread only after the first has returned.
         */
        private List<Advertisement> loadedList;

        @Override
        protected Void doInBackground(List<AdvertListRes.AdvertListResBean.DataBean.RowsBean>... params) {
            return saveAdvertList(params);
        }

        @Override
        protected void onPostExecute(Void o) {
            finishSync(o);
        }

        protected Void saveAdvertList(List<AdvertListRes.AdvertListResBean.DataBean.RowsBean>... params) {
            Advertisement advertisement;

            // Only the first argument list is used; each row becomes one Advertisement with its
            // code and name and is inserted separately.
            for (AdvertListRes.AdvertListResBean.DataBean.RowsBean advert : params[0]) {
                advertisement = new Advertisement();

                advertisement.setAdvCode(advert.getCode());
                advertisement.setAdvName(advert.getName());

                new AdvDao(TransferAdvertActivity.this).addAdvertisement(advertisement);
            }

            // 重新从数据库中加载广告列表
            loadedList = new AdvDao(TransferAdvertActivity.this).listAdvertisement();

            return null;
        }

        protected void finishSync(Void o) {
            super.onPostExecute(o);
            // 取消等待框
            hideDialog();
            // The reloaded rows go into the existing advertList so the current adapter sees them;
            // setSelection(0) then scrolls back to the top.
            advertList.clear();
            advertList.addAll(loadedList);
            // 广告列表刷新
            adapter.notifyDataSetChanged();
            // 滚动到列表开始位置
            listView.setSelection(0);

            showToast("广告列表更新成功", Toast.LENGTH_LONG);
        }
    }

}
