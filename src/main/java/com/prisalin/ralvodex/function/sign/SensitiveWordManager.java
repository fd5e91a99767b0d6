/*
 * Loads two kinds of sensitive words from the server and saves them in local tables. The C259
 * reply goes to SensitiveWordsDao, where it is joined by the current staff names, taken from
 * UserProfileDao or downloaded with C021 when that table is empty. The C405 reply goes to
 * ReceiveSensitiveWordsDao. The context and userProfileDao fields are set by the public request
 * methods and then read by the callbacks and background work they start.
 */
package com.prisalin.ralvodex.function.sign;

import android.content.Context;
import android.os.AsyncTask;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.net.GetUserListReq;
import com.prisalin.ralvodex.function.download.net.GetUserListRes;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsModel;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsModel;
import com.prisalin.ralvodex.function.sign.net.SensitiveWordReq;
import com.prisalin.ralvodex.function.sign.net.SensitiveWordRes;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;
import com.prisalin.ralvodex.receiveModule.order.request.GetImportantCityReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetReceiveSensitiveWordRes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps the user captured at construction, so all requests it sends use that same
 * company, device, employee and mobile.
 */
public class SensitiveWordManager {

    /**
     * Replaced on every doGetHttp or doGetHttReceiveSensitiveWord call, and read later by the
     * background work in dealData and addUsername.
     */
    private Context context;
    /**
     * Created on first use by doGetHttp or doDownloadUserList; the C021 callback and
     * EmployeeUpdateTask rely on it being set by then.
     */
    private UserProfileDao userProfileDao;
    private UserInfo mUserInfo;

    {
        // Runs once per instance, before the field initializers below it, so later changes to the
        // current user are not picked up.
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * Handles the C259 reply and passes the word list on only when the result flag is true and the
     * data and word list are present and non-empty.
     */
    private HttpTask httpTask = new HttpTask<RequestBean, SensitiveWordRes>(context) {
        @Override
        public void onTrueMsg(RequestBean request, SensitiveWordRes response) {
            if (!response.getBody().isResult()) {
                return;
            }
            if (!CommonUtil.notNull(response.getBody().getData())) {
                return;
            }

            if (ListUtils.isEmpty(response.getBody().getData().getWords())) {
                return;
            }
            // Nothing local is cleared unless a non-empty word list arrived, so an empty reply
            // keeps the old words.
            dealData(response.getBody().getData().getWords());
        }
    };

    /**
     * 动态询问服务器敏感字
     * @param context
     */
    public void doGetHttp(final Context context) {
        this.context = context;
        // Lazy creation, so repeated calls reuse one DAO; the context captured is the one from the
        // first call.
        if (userProfileDao == null) {
            userProfileDao = new UserProfileDao(context);
        }
        SensitiveWordReq request = new SensitiveWordReq();
        SensitiveWordReq.Request requestBean = new SensitiveWordReq.Request();
        requestBean.setCompanyNo(mUserInfo.getCompany());// 公司代码
        requestBean.setDeviceNo(mUserInfo.getDev1());//设备号
        requestBean.setUserNo(mUserInfo.getEmpid());//用户id
        requestBean.setMobile(mUserInfo.getMobile());//电话号
        request.setData(requestBean);
        // Asynchronous; the result arrives later through httpTask.onTrueMsg and never as a return
        // value.
        httpTask.sendPostJsonAsyncRequest("C259", request, true);
    }

    /**
     * 获取受件数据敏感字请求接口
     * @param context
     */
    public void doGetHttReceiveSensitiveWord(final Context context) {
        this.context = context;
        GetImportantCityReq request = new GetImportantCityReq();
        GetImportantCityReq.GetImportantCityRequest requestBean = new GetImportantCityReq.GetImportantCityRequest();
        requestBean.setCompanyNo(mUserInfo.getCompany());// 公司代码
        requestBean.setDeviceNo(mUserInfo.getDev1());//设备号
        requestBean.setUserNo(mUserInfo.getEmpid());//用户id
        requestBean.setMobile(mUserInfo.getMobile());//电话号
        // This code value tells C405 which dictionary to return.
        requestBean.setCode("sensitive_word_list");
        request.setData(requestBean);
        new HttpTask<GetImportantCityReq, GetReceiveSensitiveWordRes>(context) {
            @Override
            public void onTrueMsg(GetImportantCityReq request, GetReceiveSensitiveWordRes response) {
                // On success the table is fully replaced: cleared first, then refilled from the
                // split entries, so stale words do not stay behind.
                if (response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                    List<GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse.ReceiveSensitiveWordBean> list = response.getBody().getData();
                    ReceiveSensitiveWordsDao.getInstance().clear();
                    ReceiveSensitiveWordsDao.getInstance().addList(initReceiveSensitiveWordsModel(list));
                }
            }
            @Override
            public void onFalseMsg(GetImportantCityReq request, GetReceiveSensitiveWordRes response) {
                // A server-side failure only shows the server's message; the local table is left
                // unchanged.
                UIUtils.showToastSafe(response.getMsg());
            }

            @Override
            public void onErrorMsg(GetImportantCityReq request) {
                super.onErrorMsg(request);
            }
        }.sendPostJsonAsyncRequest("C405", request, true);
    }

    /**
     * 处理返回数据
     * @param wods 返回的敏感字数据
     */
    private void dealData(final List<SensitiveWordRes.Response.DataBean.WordBean> wods) {
        // Runs on a new thread because it reads and writes the local database; the observer
        // ignores every event, so errors here are dropped silently.
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> e) throws Exception {
                // Clears the old server words and inserts the new ones, each keeping the type sent
                // by the server.
                SensitiveWordsDao.getInstance().clear();
                SensitiveWordsDao.getInstance().addList(initModel(wods));
                // With no staff profiles stored yet, the names are fetched from the server first,
                // and addUsername is reached later through EmployeeUpdateTask; otherwise the
                // stored names are added at once.
                if (ListUtils.isEmpty(new UserProfileDao(context).listUserProfile())) {
                    doDownloadUserList(context);
                } else {
                    addUsername();
                }
                e.onNext("");
                e.onComplete();
            }
        });
        DisposableObserver<Object> disposableObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Work runs on a new thread; results are observed on the Android main thread.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
    }

    /**
     * 将数据添加进入数据库格式化
     * @param list 敏感字
     * @return
     */
    private List<ReceiveSensitiveWordsModel> initReceiveSensitiveWordsModel( List<GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse.ReceiveSensitiveWordBean> list) {
        // Turns each dictionary entry into one or more rows; entries with an empty value produce
        // none.
        List<ReceiveSensitiveWordsModel> receiveSensitiveWordsModelList = new ArrayList<>();
        for(GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse.ReceiveSensitiveWordBean bean:list){
                ReceiveSensitiveWordsModel receiveSensitiveWordsModel=new ReceiveSensitiveWordsModel();
                String dictValue=bean.getDictValue();
                if(StringUtils.isEmpty(dictValue))
                    continue;
                // The bracketed pipe matches a literal "|", since a bare | means alternation in a
                // regex. Example: "ab|cd" gives two rows, "ab" and "cd".
                String[] splitRegex=dictValue.split("[|]");
                // A single piece means there was no usable separator. Example: "ab" or "ab|"
                // (String.split drops trailing empty pieces) gives one row holding the whole
                // original value.
                if(CommonUtil.notNull(splitRegex)&&splitRegex.length>1){
                    for (String splitItem:splitRegex){
                        ReceiveSensitiveWordsModel bean2=new ReceiveSensitiveWordsModel();
                        bean2.setSensitive(splitItem);
                        receiveSensitiveWordsModelList.add(bean2);
                    }
                }else {
                    // Stores getDictValue() unsplit, so a trailing "|" stays in the stored word.
                    receiveSensitiveWordsModel.setSensitive(bean.getDictValue());
                    receiveSensitiveWordsModelList.add(receiveSensitiveWordsModel);
                }
            }
        return receiveSensitiveWordsModelList;
    }



    /**
     * 将数据添加进入数据库格式化
     * @param list
     * @return
     */
    private List<SensitiveWordsModel> initModel(List<SensitiveWordRes.Response.DataBean.WordBean> list) {
        // Maps one to one, copying the word name and its server type; list order is kept.
        List<SensitiveWordsModel> sensitiveWordsModels = new ArrayList<>();
        for (SensitiveWordRes.Response.DataBean.WordBean bean : list) {
            SensitiveWordsModel model = new SensitiveWordsModel();
            model.setWord(bean.getWordName());
            model.setType(bean.getType());
            sensitiveWordsModels.add(model);
        }
        return sensitiveWordsModels;
    }

    /**
     * 将员工数据添加进入数据库格式化
     * @param list
     * @return
     */
    private List<SensitiveWordsModel> initModelForUserName(List<String> list) {
        List<SensitiveWordsModel> sensitiveWordsModels = new ArrayList<>();
        for (String name : list) {
            SensitiveWordsModel model = new SensitiveWordsModel();
            model.setWord(name);
            // Every staff name row gets the fixed type "3", so these rows can be told apart from
            // the server's own words.
            model.setType("3");
            sensitiveWordsModels.add(model);
        }
        return sensitiveWordsModels;
    }

    /***
     * 下载所有用户列表接口
     */
    private HttpTask mdoDownloadUserListTask = new HttpTask<GetUserListReq, GetUserListRes>(context) {
        @Override
        public void onTrueMsg(GetUserListReq request, GetUserListRes response) {
            // The user list is only used when the success flag is set and both the body and its
            // data are present.
            if (response.isSuccess()) { // 请求成功

                GetUserListRes.GetUserListResponse getUserListResponse = response.getBody();
                if (CommonUtil.notNull(getUserListResponse) && CommonUtil.notNull(getUserListResponse.getData())) {
                    String count = getUserListResponse.getData().getCount();
                    List<GetUserListRes.User> userList = getUserListResponse.getData().getList();
                    // All-or-nothing check: the count string must match the list size, e.g. count
                    // "120" with 120 users passes, while 119 users returns early and keeps the
                    // existing profiles. A non-numeric count would make parseInt throw here.
                    if (StringUtils.isEmpty(count) || ListUtils.isEmpty(userList) || userList.size() != Integer.parseInt(count)) {
                        return;
                    }
                    // Old profiles are deleted only after validation passed, then replaced in the
                    // background.
                    userProfileDao.deleteAllUserProfile();
                    new EmployeeUpdateTask().execute(userList);
                } else {
                    UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
                }
            }
        }

        @Override
        public void onFalseMsg(GetUserListReq request, GetUserListRes response) {

        }

        @Override
        public void onErrorMsg(GetUserListReq request) {
            super.onErrorMsg(request);
        }

        // Returns false, so this request asks HttpTask not to show a loading view.
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /***
     * 下载所有用户列表接口
     * @param context
     */
    public void doDownloadUserList(Context context) {
        // userProfileDao must be set before the request, because its success callback calls
        // deleteAllUserProfile on it.
        if (userProfileDao == null) {
            userProfileDao = new UserProfileDao(context);
        }

        GetUserListReq request = new GetUserListReq();

        request.setData(new GetUserListReq.GetUserListRequest(mUserInfo.getCompany(),
                mUserInfo.getEmpid(), mUserInfo.getDev1(), mUserInfo.getMobile()));

        // The reply goes to mdoDownloadUserListTask, which saves the profiles and then adds the
        // names as sensitive words.
        mdoDownloadUserListTask.sendPostJsonAsyncRequest("C021", request, true);
    }

    /**
     * 分割用户名，并添加到敏感字列表中
     */
    private void addUsername() {
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> e) throws Exception {
                List<String> usernames = new ArrayList<>();
                // Reads every stored profile on a background thread and keeps each display name
                // only up to its first "(".
                List<UserProfileModel> userProfileList = new UserProfileDao(context).listUserProfile();
                int size = userProfileList.size();
                for (int i = 0; i < size; i++) {
                    String str = userProfileList.get(i).getUserName();
                    // Example: "Name(001)" splits into "Name" and "001)", and only "Name" is kept;
                    // a name with no "(" is kept whole.
                    String[] uList = str.split("\\(");
                    // The prefix must pass CommonUtil.notNull both as it is and after trimming, so
                    // whitespace-only prefixes are meant to be skipped; the untrimmed text is what
                    // gets stored.
                    if (CommonUtil.notNull(uList[0]) && CommonUtil.notNull(uList[0].trim())) {
                        usernames.add(uList[0]);
                    }
                }
                // Appends to the table without clearing it, so these rows sit alongside the server
                // words that dealData writes.
                SensitiveWordsDao.getInstance().addList(initModelForUserName(usernames));
                e.onNext("");
                e.onComplete();
            }
        });
        DisposableObserver<Object> disposableObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Like dealData, runs off the main thread, and any failure is dropped by the empty
        // onError.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
    }


    /**
     * 用于将账户信息列表存入数据库
     */
    private class EmployeeUpdateTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            // The caller always passes the validated user list as the first and only argument.
            List<GetUserListRes.User> userList = (List<GetUserListRes.User>) params[0];
            int size = userList.size();
            for (int i = 0; i < size; i++) {
                GetUserListRes.User user = userList.get(i);
                UserProfileModel userProfileModel = new UserProfileModel();
                userProfileModel.setUserID(user.getId());
                userProfileModel.setUserName(user.getName());
                userProfileModel.setUserType(user.getType());
                userProfileModel.setDeliveryCode(user.getDeliveryCode());
                // Inserted one profile at a time, copying id, name, type and delivery code.
                userProfileDao.addUserProfile(userProfileModel);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread once every profile is stored, so addUsername reads the
            // complete new list.
            addUsername();
        }
    }


}
