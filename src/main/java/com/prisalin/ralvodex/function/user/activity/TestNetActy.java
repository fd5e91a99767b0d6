/*
 * Lets the user choose which server line the app uses and shows measured network delays. On start,
 * the candidate IP list is read from a raw resource on an IO thread, sorted, and handed to
 * TestNetAdapter on the main thread. The saved choice under "newSingle" is then matched to a line
 * number, and two DelayTextview tests start. The choice is rewritten under "newSingle" either by
 * stepping with the change button or by tapping a row; both are refused while the "autoPingIp"
 * preference is on. The load subscription is held in a CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.FileUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.iplist.IpBean;
import com.prisalin.ralvodex.function.user.DelayTextview;
import com.prisalin.ralvodex.function.user.adapter.TestNetAdapter;
import com.prisalin.ralvodex.function.user.bean.TestNetBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestNetActy extends BaseActivity implements View.OnClickListener, TestNetAdapter.OnClickLineListener {

    /**
     * Disposable 容器
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Holds four built-in entries from init, which are replaced by the sorted resource list only
     * when it parses to a non-empty list; position i is shown as line i+1.
     */
    private List<TestNetBean> ipsList = new ArrayList<>(); //ip集合
    private boolean isCurrent = false; //是否为当前网络
    private TextView tv_current_line, tv_change_line;
    private RecyclerView rv_linelist;
    private int currentIndex = -1; //当前网络索引
    private TestNetAdapter testNetAdapter;
    private DelayTextview tv_delay_baidu, tv_delay_114;
    private LinearLayout otherline;
    /**
     * Reset in onResume, so the ten taps must fall within one visible session.
     */
    private int num; //点击10次,显示ip
    private String selectedIp; //当前选中ip
    private ImageView mIv_auto_change; //是否自动切换网络
    private boolean mAutoPingIp; //是否ping

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_test_net);
        // These placeholders remain when the resource cannot be read or yields no IPs.
        ipsList.add(new TestNetBean("203.0.113.1", "测试中..."));
        ipsList.add(new TestNetBean("203.0.113.2", "测试中..."));
        ipsList.add(new TestNetBean("203.0.113.3", "测试中..."));
        ipsList.add(new TestNetBean("203.0.113.4", "测试中..."));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("网络切换");
    }

    @Override
    protected void initView() {
        super.initView();
        // Same key that changeCurrentLine and clickIndex write.
        selectedIp = SPController.getInstance().getValue("newSingle", "203.0.113.2");
        LogUtils.d("selectedIp", selectedIp);
        tv_current_line = findViewById(R.id.tv_current_line);
        tv_change_line = findViewById(R.id.tv_change_line);
        rv_linelist = findViewById(R.id.rv_linelist);
        otherline = findViewById(R.id.otherline);
        tv_delay_baidu = findViewById(R.id.tv_delay_baidu);
        tv_delay_114 = findViewById(R.id.tv_delay_114);
        // 是否检查网络延迟  默认为true
        mIv_auto_change = findViewById(R.id.iv_auto_change);

        testNetAdapter = new TestNetAdapter(this);
        rv_linelist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_linelist.setAdapter(testNetAdapter);
        // Results arrive later on the main thread, where they fill the adapter, mark the saved
        // line and start both delay tests.
        getIpList();
        testNetAdapter.setLitener(this);
        tv_current_line.setOnClickListener(this);
        tv_change_line.setOnClickListener(this);
        mIv_auto_change.setOnClickListener(this);
        // Defaults to automatic mode; it is read before doSetupChangeBtn so the switch image
        // matches the stored value.
        mAutoPingIp = SPController.getInstance().getBooleanValue("autoPingIp", true);
        doSetupChangeBtn();

    }

    /**
     * 开启自动切换网络设置
     */
    private void doSetupChangeBtn() {
        mIv_auto_change.setBackgroundResource(mAutoPingIp ? R.drawable.personalcentersetup_shootturnon : R.drawable.personalcentersetup_shootturnoff);
    }

    @Override
    protected void onResume() {
        // The agent's resume trace brackets super.onResume, starting before it and ending after
        // it.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        num = 0;
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Every exit, including the early returns, ends with onClickEventEnd and trackViewOnClick
        // to keep the enter/end trace paired.
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_change_line) {  //切换网络
            if (mAutoPingIp) {
                UIUtils.showToastSafe("当前为自动选择线路模式");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            changeCurrentLine();
        } else if (v.getId() == R.id.tv_current_line) {
            num++;
            // From the tenth tap on, every further tap calls showIp again.
            if (num >= 10 && testNetAdapter != null) {
                testNetAdapter.showIp();
            }
        } else if (v.getId() == R.id.iv_auto_change) {
            // A second tap within 1000 ms under this tag only shows a toast, so rapid taps cannot
            // flip the mode twice.
            if (CommonUtil.isFastDoubleClick(1000, "iv_auto_change")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mAutoPingIp = !mAutoPingIp;
            // Saved at once, so initView reads the same mode after a restart.
            SPController.getInstance().setBooleanValue("autoPingIp", mAutoPingIp);
            doSetupChangeBtn();

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取ip可选列表
     */
    private void getIpList() {

        // Emits the whole file as one string and then completes; an exception from the read is
        // delivered to onError instead.
        Observable<String> io = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String json = FileUtils.readFileFromRaw(TestNetActy.this, R.raw.iplist);
                emitter.onNext(json);
                emitter.onComplete();
            }
        });

        DisposableObserver<String> observer = new DisposableObserver<String>() {

            @Override
            public void onNext(String json) {
                // An empty string leaves the adapter without data and starts no delay test.
                if (!StringUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    IpBean ipBean = gson.fromJson(json, IpBean.class);
                    if (ipBean != null) {
                        List<String> ips = ipBean.getIps();
                        if (!ListUtils.isEmpty(ips)) {
                            Collections.sort(ips);
                            ipsList.clear();
                            for (String ip : ips) {
                                Log.e("ip:", ip);
                                ipsList.add(new TestNetBean(ip, "测试中..."));
                            }
                        }
                    }
                    // Passes ipsList itself, so row positions match the indexes used by
                    // checkSelectedLine and clickIndex.
                    testNetAdapter.setData(ipsList);
                    checkSelectedLine();
                    tv_delay_baidu.startTestNet("www.baidu.com");
                    tv_delay_114.startTestNet("114.114.114.114");
                }

            }

            @Override
            public void onError(Throwable e) {
                // On a failed read the placeholders are shown, and the same marking and delay
                // steps run as on success.
                testNetAdapter.setData(ipsList);
                checkSelectedLine();
                tv_delay_baidu.startTestNet("www.baidu.com");
                tv_delay_114.startTestNet("114.114.114.114");
            }

            @Override
            public void onComplete() {

            }
        };
        // Results are observed on the main thread because onNext and onError update views.
        io.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Cleared in onDestroy, so no callback reaches the activity after it is gone.
        mCompositeDisposable.add(observer);
    }

    /**
     * 查询已选中线路
     */
    private void checkSelectedLine() {
        if (!StringUtils.isEmpty(selectedIp) && ipsList != null) {
            for (int i = 0; i < ipsList.size(); i++) {
                if (selectedIp.equals(ipsList.get(i).getIp())) {
                    isCurrent = true;
                    currentIndex = i;
                    tv_current_line.setText("当前网络: " + ("线路" + (i + 1)));
                }
            }
        }
        isCurrent = false;
    }

    /**
     * 切换线路
     */
    private void changeCurrentLine() {
        if (ipsList == null || ipsList.size() == 0) {
            return;
        }
        currentIndex++;
        int size = ipsList.size();
        if (currentIndex > size - 1) {
            int i = currentIndex % size;
            LogUtils.d("TestNetActy", "当前index:" + i + "当前currentIndex," + currentIndex);
            // Saves the chosen IP, updates the label and confirms with a toast, exactly as the
            // in-range branch does.
            SPController.getInstance().setValue("newSingle", ipsList.get(i).getIp());
            tv_current_line.setText("当前网络: " + ("线路" + (i + 1)));
            UIUtils.showToastSafe("已选择网络: " + ("线路" + (i + 1)));
        } else {
            SPController.getInstance().setValue("newSingle", ipsList.get(currentIndex).getIp());
            tv_current_line.setText("当前网络: " + ("线路" + (currentIndex + 1)));
            UIUtils.showToastSafe("已选择网络: " + ("线路" + (currentIndex + 1)));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }

    /**
     * 选择线路
     */
    @Override
    public void clickIndex(int i) {
        // Row taps follow the same rule as the change button: they are refused in automatic mode.
        if (mAutoPingIp) {
            UIUtils.showToastSafe("当前为自动选择线路模式");
            return;
        }
        if (ipsList == null || ipsList.size() == 0) {
            return;
        }

        // Out-of-range taps are ignored; a valid tap also moves currentIndex, so the next
        // change-button press continues from the tapped line.
        if (i < ipsList.size()) {
            currentIndex = i;
            LogUtils.d("TestNetActy", "当前index:" + i + "当前currentIndex," + currentIndex);
            SPController.getInstance().setValue("newSingle", ipsList.get(i).getIp());
            tv_current_line.setText("当前网络: " + ("线路" + (i + 1)));
            UIUtils.showToastSafe("已选择网络: " + ("线路" + (i + 1)));
        }
    }
}
