/*
 * Shows a list of problem-item types in one of two modes, chosen by the position argument. With
 * position 1 it shows the full type list from a local database table, and downloads it from the
 * server when the table is empty, has never been stamped, or is stale. With any other position it
 * shows the recently used types, kept as JSON in shared preferences. A download goes through an
 * asynchronous HTTP task: on success the callback rewrites the type and description tables, saves
 * the server date as the new stamp and refreshes the adapter, and on any failure it shows a toast
 * and closes the host activity. Tapping a row moves that type to the front of the recent list and
 * opens its description screen.
 */
package com.prisalin.ralvodex.function.problemOrder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.MsgLazyFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.bean.model.QesTypeModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.RecyclerViewEmptySupport;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.problemOrder.adapter.QesTypeAdapter;
import com.prisalin.ralvodex.function.problemOrder.db.QesTypeDao;
import com.prisalin.ralvodex.function.problemOrder.db.QesTypeDesDao;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestiontypeReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestiontypeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题件类型列表：position 为 1 时显示全部类型，否则显示最近使用的类型
 */
public class ProblemTypeFragment extends MsgLazyFragment implements QesTypeAdapter.TypeCallback, ProblemConstant {

    /**
     * Created lazily in getTypedata. downLoadData is only reached from there, so this is non-null
     * by the time the network callback uses it.
     */
    private QesTypeDao mQesTypeDao;

    /**
     * Holds the reason texts for each type; it is created and used alongside mQesTypeDao.
     */
    private QesTypeDesDao mQesTypeDesDao;

    /**
     * Passes the mode through the fragment arguments, so it is read back in initData; 1 selects
     * the full list and any other value selects the recent list.
     */
    public static Fragment getInstance(int position) {
        ProblemTypeFragment fragment = new ProblemTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copied from the arguments in initData; lazyData branches on it.
     */
    private int mPosition;

    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;

    /**
     * Read once, when the fragment object is built; downLoadData sends its company, employee id,
     * mobile and device values.
     */
    private UserInfo userInfo = CommonUtil.getCurrentUser();

    private QesTypeAdapter mAdapter;

    /**
     * Backing list shared with the adapter. Each refresh clears or replaces it and passes it to
     * the adapter again, and onItemClicked indexes into it by row position.
     */
    private List<QesTypeModel> mData = new ArrayList<>();

    /**
     * initPrepare attaches the adapter created here, so this must run before it.
     */
    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
        mAdapter = new QesTypeAdapter(mContext);
        mAdapter.setData(mData);
    }

    @Override
    protected View setContentView() {
        View view = UIUtils.inflate(R.layout.common_refresh_list);
        return view;
    }

    /**
     * Switches off both pull-to-refresh and load-more, so the rows change only through lazyData
     * and the network callback. It also registers tv_empty as the list's empty view.
     */
    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        View emptyView = view.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new CommonLinearLayoutManager(mContext));
        mAdapter.setInterface(this);
        rlvAll.setAdapter(mAdapter);
        refView.setEnableLoadMore(false);
        refView.setEnableRefresh(false);
    }

    @Override
    public void lazyData() {
        // Any value other than 1 falls through to the recent-list branch.
        if (1 == mPosition) {
            getTypedata();
        } else {
            // A missing key gives null and leaves the list empty. Otherwise the JSON array written
            // by saveDataDaliy replaces mData with a new list, which is why the adapter is given
            // mData again below.
            String self_type = SPController.getInstance().getValue("self_type", null);
            mData.clear();
            if (null != self_type) {
                mData = JSON.parseArray(self_type, QesTypeModel.class);
            }
            mAdapter.setData(mData);
        }
    }

    /**
     * Chooses between the cached table and a download. The stored stamp defaults to "1" when none
     * has been saved. Either an empty table or that default forces a download, and the stamp is
     * sent as the request date.
     */
    private void getTypedata() {
        if (null == mQesTypeDao) {
            mQesTypeDao = new QesTypeDao();
        }

        if (null == mQesTypeDesDao) {
            mQesTypeDesDao = new QesTypeDesDao();
        }

        long currentTime = System.currentTimeMillis() / 1000;
        String time = SPController.getInstance().getValue("problem_type_time", "1");
        List<QesTypeModel> qesTypeModels = mQesTypeDao.queryAll();
        if (null == qesTypeModels || 0 == qesTypeModels.size()) {
            downLoadData(time);
        } else {
            if ("1".equals(time)) {
                downLoadData(time);
            } else {
                if (currentTime - Long.parseLong(time) > 12 * 60 * 60) {
                    downLoadData(time);
                } else {
                    // The cache is still in use, so its rows are shown without a request.
                    mData.clear();
                    mData.addAll(qesTypeModels);
                    mAdapter.setData(mData);
                }
            }
        }
    }

    /**
     * Shows the loading indicator here because the task's isShowLoading returns false; every
     * callback branch hides it again. The reply arrives in mUpdateAbsignTask.
     */
    private void downLoadData(String time) {
        showLoading();
        GetquestiontypeReq req = new GetquestiontypeReq();
        GetquestiontypeReq.Request r = new GetquestiontypeReq.Request(userInfo.getCompany(),
                userInfo.getEmpid(),
                userInfo.getMobile(),
                userInfo.getDev1(),
                time);
        req.setData(r);
        mUpdateAbsignTask.sendPostJsonAsyncRequest("C288", req, true);
    }

    /**
     * 网络请求
     */
    private final HttpTask<GetquestiontypeReq, GetquestiontypeRes> mUpdateAbsignTask = new HttpTask<GetquestiontypeReq, GetquestiontypeRes>(mContext) {

        // The success path needs a successful envelope, a body whose result flag is true, non-null
        // data and a non-empty list; anything else falls to the toast-and-finish code below. Each
        // list entry becomes one type row, plus one description row per reason string.
        @Override
        public void onTrueMsg(GetquestiontypeReq req, GetquestiontypeRes res) {
            ProblemTypeFragment.this.hideLoading();
            String remark = "问题件类型获取失败！";
            if (null != res && res.isSuccess() && null != res.getBody()) {
                GetquestiontypeRes.Response response = res.getBody();
                if (response.isResult()) {
                    GetquestiontypeRes.Response.DataBean data = response.getData();
                    if (CommonUtil.notNull(data)) {
                        List<GetquestiontypeRes.Response.DataBean.ListBean> list = data.getList();
                        if (null != list && list.size() > 0) {
                            List<QesTypeModel> mModels = new ArrayList<>();
                            List<QesTypeDesModel> mDesModels = new ArrayList<>();
                            for (GetquestiontypeRes.Response.DataBean.ListBean listBean : list) {
                                String qesTypeID = listBean.getMenuId();
                                String qesTypeName = listBean.getTitle();
                                List<String> qesTypeDes = listBean.getReson();
                                mModels.add(new QesTypeModel(qesTypeID, qesTypeName));
                                List<QesTypeDesModel> desModels = getDesList(qesTypeID, qesTypeDes);
                                if (null != desModels) {
                                    mDesModels.addAll(desModels);
                                }
                            }

                            boolean flag = false;
                            // Each table is wiped and rewritten only when its new list is
                            // non-empty.
                            if (mModels.size() > 0) {
                                mQesTypeDao.deleteAll();
                                flag = mQesTypeDao.createList(mModels);
                            }

                            if (mDesModels.size() > 0) {
                                mQesTypeDesDao.deleteAll();
                                flag = mQesTypeDesDao.createList(mDesModels);
                            }

                            // Saving the server date as the stamp means the next getTypedata sends
                            // it back as the request date and shows the cache while it is current.
                            if (flag) {
                                SPController.getInstance().setValue("problem_type_time", data.getDate() + "");
                                mData.clear();
                                mData.addAll(mModels);
                                mAdapter.setData(mData);
                                // Returning here skips the failure toast and finish below.
                                return;
                            }
                        }
                    }
                }

                // 获取或保存失败时优先提示服务端返回的说明
                remark = response.getRemark();
                remark = TextUtils.isEmpty(remark) ? "问题件类型获取失败！" : remark;
                UIUtils.showToastSafe(remark);
                // A failure closes the host activity rather than leaving an empty list behind.
                getActivity().finish();
            } else {
                // The envelope failed or had no body, so there is no remark to show; the generic
                // text is used instead.
                UIUtils.showToastSafe(remark);
                getActivity().finish();
            }

        }

        // Shows the envelope message, or the fixed text when that message is empty, then closes
        // the activity.
        @Override
        public void onFalseMsg(GetquestiontypeReq req, GetquestiontypeRes res) {
            ProblemTypeFragment.this.hideLoading();
            String msg = res.getMsg();
            UIUtils.showToastSafe(StringUtils.isEmpty(msg) ? "问题件类型获取失败!" : msg);
            getActivity().finish();
        }

        // Transport-level failure with no response object, so only the fixed text can be shown.
        @Override
        public void onErrorMsg(GetquestiontypeReq req) {
            ProblemTypeFragment.this.hideLoading();
            getActivity().finish();
            UIUtils.showToastSafe("问题件类型获取失败!");
        }

        // Returns false; this fragment shows and hides its own loading indicator through
        // showLoading and hideLoading.
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Pairs every reason string with its type id. For example, id A with reasons [x, y] gives
     * (A,x) and (A,y). Returns null rather than an empty list when there are no reasons, and the
     * caller checks for null before addAll.
     */
    private List<QesTypeDesModel> getDesList(String qesTypeID, List<String> qesTypeDes) {
        if (null == qesTypeDes || qesTypeDes.size() == 0) {
            return null;
        }
        List<QesTypeDesModel> mModels = new ArrayList<>();
        for (String des : qesTypeDes) {
            QesTypeDesModel model = new QesTypeDesModel(qesTypeID, des);
            mModels.add(model);
        }
        return mModels;
    }

    /**
     * position is the row index into mData. The choice is recorded as most recent before the
     * description screen opens.
     */
    @Override
    public void onItemClicked(int position) {
        QesTypeModel model = mData.get(position);
        saveDataDaliy(model);
        ProblemJumpUtils.startQuesTypeDecActivity(mContext, model.getQesTypeID(), model.getQesTypeName());
    }

    /**
     * Keeps the recent list most-recent-first with no duplicate ids: an entry with the same id is
     * removed, then the model is inserted at index 0. For example, stored [B, A, C] with A tapped
     * gives [A, B, C], and D tapped gives [D, A, B, C].
     */
    private void saveDataDaliy(QesTypeModel model) {
        String self_type = SPController.getInstance().getValue("self_type", null);
        List<QesTypeModel> qesTypeModels = new ArrayList<>();
        if (null != self_type) {
            qesTypeModels = JSON.parseArray(self_type, QesTypeModel.class);
        }

        // When no id matches, the loop leaves i equal to the size, and the check below uses that
        // to skip removal.
        int i = 0;
        for (; i < qesTypeModels.size(); i++) {
            if (qesTypeModels.get(i).getQesTypeID().equals(model.getQesTypeID())) {
                break;
            }
        }

        if (i < qesTypeModels.size()) {
            qesTypeModels.remove(i);
        }

        qesTypeModels.add(0, model);

        SPController.getInstance().setValue("self_type", JSON.toJSONString(qesTypeModels));
    }
}
