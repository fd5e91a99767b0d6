/*
 * Runs a screen where the operator confirms the weight, optional dimensions and freight of the
 * receive order passed in the intent, then submits the settled amount. Weight and dimension
 * changes reach askPrice, either directly through rightNowAskPrice or through doGetPrice and a 500
 * ms debounce. askPrice posts a C450 quote, and dealAskRes fills the freight, service-fee and
 * discount fields and rebuilds priceDetailsDtoList. Editing the freight field recomputes the total
 * locally in resetTotalPrice, except once after the code itself rewrites that field, as marked by
 * failToResetTotalprice. Submission runs doSubmit, checkPrice, an optional confirmation dialog,
 * checkShouldChangePayType and realFeedbackPrice (C453), and a successful submit finishes with
 * RESULT_OK.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterPopWindow;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.order.request.GetPayOrderReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetPayOrderRes;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckFreightUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.RecvJumpUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.PriceDetailsAdpter;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AskPriceDto;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.CheckFreightDto;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.PriceDetailsDto;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.WeightDto;
import com.prisalin.ralvodex.receiveModule.rebuild.net.AskPriceReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.AskPriceRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.FeedBackPriceReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.FeedBackPriceRes;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核算运费
 */
public class CheckFreightActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_ok;
    private TextView tv_send_area;
    private ImageView iv_down;
    private ImageView iv_add;
    private TextView et_weight;
    private TextView price_details;
    private LinearLayout ll_gjj_tj;
    private CursorEndEditText edt_length;
    private CursorEndEditText edt_width;
    private CursorEndEditText edt_height;
    private CursorEndEditText edt_yf;
    private TextView tv_fwf;
    private TextView tv_yhq;
    private TextView total_price;
    /**
     * Order data read from the intent extra "CheckFreightDto". Nearly every branch below checks
     * its order type or partner, and showData may write a default weight back into it.
     */
    private CheckFreightDto checkFreightDto;
    private DecimalFormat doubleFormat;
    private UserInfo userInfo;
    private List<PriceDetailsDto> priceDetailsDtoList;
    /**
     * Base freight from the last successful quote. It is "0.00" when the response had none and ""
     * after resetPriceUi. doSubmit uses it as the upper bound for a typed freight, and as the
     * freight actually submitted for some order types.
     */
    private String netFreight;
    /**
     * doSubmit returns silently while this is false. It becomes true on every path that reaches or
     * skips a quote: askPrice, doGetPrice, rightNowAskPrice and the observer's terminal callbacks.
     */
    private boolean canSubmit = false;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Source of quote requests. startAskPrice pushes into it, and initRxSearch debounces it before
     * askPrice runs.
     */
    private PublishSubject<AskPriceDto> mPublishSubject;
    private DisposableObserver<AskPriceDto> mDisposableObserver;
    /**
     * Set only after a successful C453 submission, so onBackPressed reports RESULT_OK to the
     * caller.
     */
    private boolean netFreshDetailsPage = false;
    /**
     * Discount from the quote. When non-empty, doSubmit shows its own confirmation dialog and
     * checkPrice skips showPreBackFreightDialogTwo; resetTotalPrice subtracts it from the total.
     */
    private String yzdDiscount;
    /**
     * Quote coupon amount. resetTotalPrice subtracts it and lists it as a detail row only when it
     * parses to a value above zero.
     */
    private String coupon;
    /**
     * Displayed in tv_yhq. It defaults to "0.00", a string resetTotalPrice compares against when
     * deciding whether to hide the details link.
     */
    private String yhq;
    private CenterPopWindow mDialog;
    private String alipayScore;
    /**
     * Second element returned by feedbackFreightDialogStr. When non-empty it replaces the pay type
     * of the submitted item.
     */
    private String netChangePayType = "";
    /**
     * Raw markingInfos JSON from the last quote. It is kept so resetTotalPrice can re-run
     * dealFwfList on every local recompute.
     */
    private String fwf;
    private String PDD_NX = "pdd_nx";
    /**
     * True when partnerId equals PDD_NX. Such orders show "--" for fees, coupon and total, and get
     * a retry-only dialog when no freight is known.
     */
    private boolean isPddNx;

    /**
     * Dereferences checkFreightDto, so it must run after init has read the intent. The right-side
     * text is shown with this activity as its click listener except for isGjj orders.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("核算运费");
        setTopRightText("按体积计重");
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            mTopRightText.setVisibility(View.GONE);
        } else {
            mTopRightText.setVisibility(View.VISIBLE);
            mTopRightText.setOnClickListener(this);
        }
    }


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_check_freight);
        EventBus.getDefault().register(this);
        doubleFormat = new DecimalFormat("0.00");
        // A missing extra shows a toast and finishes the activity.
        checkFreightDto = (CheckFreightDto) getIntent().getSerializableExtra("CheckFreightDto");
        if (checkFreightDto == null) {
            UIUtils.showToastSafe("数据异常,请重试");
            finish();
        }
        // Creates the debounced subject before initView registers any watcher or quote trigger
        // that feeds it.
        initRxSearch();
        userInfo = CommonUtil.getCurrentUser();
        priceDetailsDtoList = new ArrayList<>();
        isPddNx = StringUtils.equals(PDD_NX,checkFreightDto.getPartnerId());

    }

    /**
     * Unregisters from EventBus and disposes the debounce observer, so no pending quote reaches
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mCompositeDisposable.clear();
    }

    /**
     * Binds views, then wires clicks and watchers before showData writes initial texts. The
     * closing rightNowAskPrice asks for a price at once without the debounce.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_ok = findViewById(R.id.tv_ok);
        tv_send_area = findViewById(R.id.tv_send_area);
        iv_down = findViewById(R.id.iv_down);
        iv_add = findViewById(R.id.iv_add);
        et_weight = findViewById(R.id.et_weight);
        ll_gjj_tj = findViewById(R.id.ll_gjj_tj);
        edt_length = findViewById(R.id.edt_length);
        edt_width = findViewById(R.id.edt_width);
        edt_height = findViewById(R.id.edt_height);
        edt_yf = findViewById(R.id.edt_yf);
        tv_fwf = findViewById(R.id.tv_fwf);
        tv_yhq = findViewById(R.id.tv_yhq);
        total_price = findViewById(R.id.total_price);
        price_details = findViewById(R.id.price_details);
        initClick();
        initWatcher();
        showData();
        // Clears focus from every input and lets the area label take focus in touch mode, so no
        // field starts focused with the keyboard up.
        et_weight.clearFocus();
        edt_length.clearFocus();
        edt_width.clearFocus();
        edt_height.clearFocus();
        edt_yf.clearFocus();
        tv_send_area.setFocusableInTouchMode(true);
        rightNowAskPrice();
    }

    private void initClick() {
        iv_down.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        price_details.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        et_weight.setOnClickListener(this);
    }

    /**
     * Sets freight input limits by order kind. isMF products get a 999999 cap with an empty
     * message, other non-isGjj orders a 1500 cap, and isGjj orders no filter because their freight
     * field is disabled. Each dimension accepts 1 to 999.
     */
    private void showData() {
        showAreaData();
        if (CheckFreightUtils.isMF(checkFreightDto.getProductType())) {
            InputFilter[] filters = {new NumberFilter(999999, "")};
            edt_yf.setFilters(filters);
        } else if (!CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            InputFilter[] filters = {new NumberFilter(1500, "运费不可超过1500元上限")};
            edt_yf.setFilters(filters);
        }
        InputFilter[] filters = {new NumberFilter(999, "只能输入1-999", 1)};
        edt_length.setFilters(filters);
        edt_width.setFilters(filters);
        edt_height.setFilters(filters);
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            edt_yf.setEnabled(false);
        } else {
            edt_yf.setEnabled(true);
        }
        // Recycler-clothes, company, yzd-VIP and Kwai-reverse orders never show an editable
        // freight. Every money field reads "--" and the details link is hidden.
        if (CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())||
                CheckFreightUtils.isCompany(checkFreightDto)||
                CheckFreightUtils.isYzdVip(checkFreightDto)||CheckFreightUtils.isKwaiReverse(checkFreightDto)) {
            tv_yhq.setText("-- 元");
            tv_fwf.setText("-- 元");
            total_price.setText("--");
            edt_yf.setText("--");
            edt_yf.setEnabled(false);
            price_details.setVisibility(View.GONE);
        } else {
            // pdd_nx orders blank the fee, coupon and total labels but leave the freight field's
            // enabled state as set above.
            if(isPddNx){
                tv_yhq.setText( "-- 元");
                tv_fwf.setText( "-- 元");
                total_price.setText("--");
            }else{
                edt_yf.setEnabled(true);
                price_details.setVisibility(View.VISIBLE);
            }

        }

        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            edt_yf.setEnabled(false);
            ll_gjj_tj.setVisibility(View.VISIBLE);
        } else {
            ll_gjj_tj.setVisibility(View.GONE);
        }
        // An empty weight becomes "1.0" in the DTO itself, so later reads of getWeight also see
        // the default.
        if (StringUtils.isEmpty(checkFreightDto.getWeight())) {
            checkFreightDto.setWeight("1.0");
        }
        et_weight.setText(checkFreightDto.getWeight());
        edt_yf.clearFocus();
    }

    /**
     * Shows the part of receiverCity before the first comma, after turning full-width commas into
     * ASCII ones. For example "A，B" becomes "A,B" and then "A". Without a comma indexOf returns -1
     * and substring throws, so the catch leaves the area empty.
     */
    private void showAreaData() {
        String receiverCity = checkFreightDto.getReceiverCity();
        if(!StringUtils.isEmpty(receiverCity)) {
            String area = "";
            try {
                if(receiverCity.contains("，")){
                    receiverCity = receiverCity.replace("，", ",");
                }
                area = receiverCity.substring(0, receiverCity.indexOf(","));
            } catch (Exception e) {
                // 没有逗号分隔时地区显示为空
            }
            tv_send_area.setText(area);
        }else{
            tv_send_area.setText("");
        }
    }

    /**
     * The click-tracking calls bracket the body. The weight icons and the weight text open the
     * weight input fragment prefilled with the current weight, and tv_right opens the dimension
     * dialog.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_down || v.getId() == R.id.iv_add || v.getId() == R.id.et_weight) {
            RecvJumpUtils.jumpInoutWeightFragment(getSupportFragmentManager(), -1, et_weight.getText().toString().trim(), "");
        } else if (v.getId() == R.id.price_details) {
            showTotalDetails();
        } else if (v.getId() == R.id.tv_ok) {
            doSubmit();
        } else if (v.getId() == R.id.tv_right) {
            showTjDialog();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each dimension change requests a debounced quote only once length, width, height and weight
     * are all non-empty. judgeTj(false) checks this without a toast.
     */
    private void initWatcher() {
        edt_length.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (judgeTj(false)) {
                    doGetPrice();
                }
            }
        });

        edt_width.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (judgeTj(false)) {
                    doGetPrice();
                }
            }
        });

        edt_height.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (judgeTj(false)) {
                    doGetPrice();
                }
            }
        });

        // The freight watcher is attached only for order types whose freight is a real number. The
        // others keep "--" in the field and are never recomputed locally.
        if (!CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())&&
                !CheckFreightUtils.isCompany(checkFreightDto)&&
                !CheckFreightUtils.isYzdVip(checkFreightDto)&&!CheckFreightUtils.isKwaiReverse(checkFreightDto)) {
            edt_yf.addTextChangedListener(simpleTextWatcher);
        }

    }


    /**
     * Normalises typed freight text and recomputes the total after each edit. Every setText below
     * re-enters this watcher with the corrected text.
     */
    SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // substring(0) is the whole string, so this matches text that is exactly "." and turns
            // it into "0.".
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edt_yf.setText(s);
            }
            // Removes a second dot typed right after the first. For "1.." indexOf gives 1 and
            // lastIndexOf gives 2, a difference of 1, so the text becomes "1.". With a single dot
            // both indexes are equal and nothing changes.
            if (s.toString().trim().length() > 2) {
                int indexFrist = s.toString().trim().indexOf(".");
                int indexSecond = s.toString().trim().lastIndexOf(".");
                if (indexSecond - indexFrist == 1) {
                    edt_yf.setText(s.subSequence(0, indexSecond));
                }
            }
            // Strips a leading zero not followed by a dot. "05" becomes "5", while "0.5" is kept.
            if (s.toString().startsWith("0")&& s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    edt_yf.setText(s.subSequence(1, s.toString().length()));
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if(failToResetTotalprice){
                failToResetTotalprice = false;
                return;
            }
            String baseFreight = s.toString();
            resetTotalPrice(baseFreight);
        }

    };

    /**
     * Returns true only when all three dimensions and the weight are non-empty. It checks
     * presence, not whether the texts are numbers, and toasts only when asked to.
     */
    private boolean judgeTj(boolean toast) {
        String length = edt_length.getText().toString().trim();
        String width = edt_width.getText().toString().trim();
        String height = edt_height.getText().toString().trim();
        String weight = et_weight.getText().toString().trim();
        if (!StringUtils.isEmpty(length) && !StringUtils.isEmpty(width) && !StringUtils.isEmpty(height) &&
                !StringUtils.isEmpty(weight)) {
            return true;
        }
        if (toast) {
            UIUtils.showToastSafe("国际件需要输入物品长宽高");
        }
        return false;
    }

    /**
     * Computes total = base freight + service fees − coupon − yzd discount, where any part that
     * fails to parse counts as 0. For example base "12", fees "3.0", coupon "2" and no discount
     * give 13, shown as "13.00". A zero or negative result shows "0.00". The list is cleared first
     * because dealFwfList appends its fee rows to it.
     */
    private void resetTotalPrice(String baseFreight) {
        try {
            priceDetailsDtoList.clear();
            Double bz = 0.0;
            Double btz = 0.0;
            Double zft = 0.0;
            Double fwft = 0.0;
            try {
                bz = Double.parseDouble(baseFreight);
                priceDetailsDtoList.add(new PriceDetailsDto(baseFreight, "基础运费", 1));
            } catch (Exception e) {
            }
            try {
                btz = Double.parseDouble(coupon);
                if (btz > 0) {
                    priceDetailsDtoList.add(new PriceDetailsDto(coupon, "优惠", 2));
                }
            } catch (Exception e) {
            }
            try {
                zft = Double.parseDouble(yzdDiscount);
                if (zft > 0) {
                    priceDetailsDtoList.add(new PriceDetailsDto(yzdDiscount, "韵尊达减免金额", 2));
                }
            } catch (Exception e) {
            }
            String fwfString = dealFwfList(fwf);
            try {
                fwft = Double.parseDouble(fwfString);
            } catch (Exception e) {
            }
            double totalPrice = bz + fwft - btz - zft;
            String totalPriceString = new DecimalFormat("0.00").format(totalPrice);
            if (totalPrice <= 0) {
                total_price.setText("0.00");
            } else {
                total_price.setText(totalPriceString);
            }
            // The total row is inserted at index 0 after the label is set, so it carries the
            // clamped text rather than the raw sum.
            priceDetailsDtoList.add(0, new PriceDetailsDto(total_price.getText().toString(), "费用总计", 0));
            // The details link is hidden when there are no service fees and yhq is empty or
            // "0.00". Company and yzd-VIP orders always hide it.
            if("0.00".equals(fwfString)&&(StringUtils.isEmpty(yhq)||"0.00".equals(yhq))){
                price_details.setVisibility(View.GONE);
            }else{
                if (CheckFreightUtils.isCompany(checkFreightDto)||
                        CheckFreightUtils.isYzdVip(checkFreightDto)) {
                    price_details.setVisibility(View.GONE);
                } else {
                    price_details.setVisibility(View.VISIBLE);
                    price_details.setEnabled(true);
                }
            }
        } catch (Exception e) {
            total_price.setText("");
            priceDetailsDtoList.clear();
        }
    }

    /**
     * Requests a debounced quote. When either address is missing, or for recycler-clothes
     * partners, it only enables submission and asks for no price.
     */
    private void doGetPrice() {
        if (!CommonUtil.notNull(checkFreightDto.getSenderAddress())||
                !CommonUtil.notNull(checkFreightDto.getReceiverAddress())) {
            canSubmit = true;
            return;
        }
        if (CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())) {
            canSubmit = true;
            return;
        }
        //核算
        AskPriceDto askPriceDto = new AskPriceDto();
        startAskPrice(askPriceDto);
    }

    private void startAskPrice(AskPriceDto askPriceDto) {
        //经防抖后发起询价
        mPublishSubject.onNext(askPriceDto);
    }

    /**
     * debounce(500 ms) passes on only the last DTO after half a second with no new one, so three
     * digits typed within that window cause one quote. switchMap drops the previous inner source
     * when a new DTO arrives, and observeOn moves askPrice, which touches views, onto the main
     * thread.
     */
    private void initRxSearch() {
        mPublishSubject = PublishSubject.create();
        mDisposableObserver = new DisposableObserver<AskPriceDto>() {
            @Override
            public void onNext(AskPriceDto askPriceDto) {
                askPrice(askPriceDto);
            }

            @Override
            public void onError(Throwable e) {
                canSubmit = true;
            }

            @Override
            public void onComplete() {
                canSubmit = true;
            }
        };
        mPublishSubject.debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(askPriceDto -> getSearchObservable(askPriceDto))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mDisposableObserver);
    }


    //包装成发出该询价参数的Observable
    private Observable<AskPriceDto> getSearchObservable(final AskPriceDto askPriceDto) {
        // Emits the given DTO once on the main thread and never completes, so the outer stream
        // stays open for the next switch.
        return Observable.create((ObservableEmitter<AskPriceDto> emitter) ->
                emitter.onNext(askPriceDto)
        ).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Validates the current inputs, clears the price UI, shows loading and sends the C450 request.
     * Weight is parsed as a double, but dimensions as int, so text such as "1.5" throws and the
     * catch stops the request.
     */
    private void askPrice(AskPriceDto askPriceDto) {
        String weight = et_weight.getText().toString().trim();
        String length = edt_length.getText().toString().trim();
        String width = edt_width.getText().toString().trim();
        String height = edt_height.getText().toString().trim();
        if (StringUtils.isEmpty(weight)) {
            UIUtils.showToastSafe("重量不可以为空");
            canSubmit = true;
            return;
        }
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            if (StringUtils.isEmpty(length) || StringUtils.isEmpty(width) || StringUtils.isEmpty(height)) {
                canSubmit = true;
                UIUtils.showToastSafe("国际件需要输入物品长宽高");
                return;
            }
        }

        try {
            double weightInt = Double.parseDouble(weight);
            if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
                if (!judgeTj(true)) {
                    return;
                }
                int heightInt = Integer.parseInt(height);
                int lengthInt = Integer.parseInt(length);
                int widthInt = Integer.parseInt(width);
                askPriceDto.setHeight(heightInt);
                askPriceDto.setLength(lengthInt);
                askPriceDto.setWidth(widthInt);
            }
            askPriceDto.setWeight(weightInt);
            askPriceDto.setReceiveOrderId(checkFreightDto.getReceiveOrderId());
            // resetPriceUi arms the skip flag and empties the freight field before the request, so
            // stale values are not shown while loading.
            resetPriceUi();
            showLoading();
            canSubmit = true;
            // The details link is disabled while the quote is pending; dealAskRes enables it
            // again.
            price_details.setEnabled(false);
            realAskNet(askPriceDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single DTO in an items list, adds company, device, employee and mobile from the
     * current user, and posts it as C450.
     */
    private void realAskNet(AskPriceDto askPriceDto) {
        List<AskPriceDto> items = new ArrayList<>();
        items.add(askPriceDto);
        AskPriceReq req = new AskPriceReq();
        AskPriceReq.Request request = new AskPriceReq.Request();
        request.setItems(items);
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());
        req.setData(request);
        askPriceTask.sendPostJsonAsyncRequest("C450", req, true);
    }

    /**
     * Only a response with a success flag, a body whose result is true and non-empty data counts
     * as a quote, and only its first item is used. Every other outcome hides loading, toasts (with
     * the server remark when present) and clears the freight field.
     */
    HttpTask<AskPriceReq, AskPriceRes> askPriceTask = new HttpTask<AskPriceReq, AskPriceRes>(mContext) {

        @Override
        public void onTrueMsg(AskPriceReq request, AskPriceRes res) {
            rebuildHideLoading();
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && !ListUtils.isEmpty(res.getBody().getData())) {
                AskPriceRes.Response.DataBean dataBean = res.getBody().getData().get(0);
                dealAskRes(dataBean);
            } else {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && !StringUtils.isEmpty(res.getBody().getRemark())) {
                    UIUtils.showToastSafe("获取运费失败:" + res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("获取运费失败");
                }
                resetPriceUi();
            }

        }

        @Override
        public void onErrorMsg(AskPriceReq request) {
            rebuildHideLoading();
            UIUtils.showToastSafe("获取运费失败");
            resetPriceUi();
        }

        @Override
        public void onFalseMsg(AskPriceReq request, AskPriceRes response) {
            rebuildHideLoading();
            UIUtils.showToastSafe("获取运费失败");
            resetPriceUi();
        }
    };

    /**
     * One-shot flag read by the freight watcher's afterTextChanged. It is set before the code
     * rewrites edt_yf, so that write does not trigger resetTotalPrice.
     */
    private boolean failToResetTotalprice = false;
    /**
     * Applies a quote. It stores freight, discounts and fees, rebuilds the detail rows (total,
     * base, coupon, discount, then service fees), and fills the labels according to order type.
     */
    private void dealAskRes(AskPriceRes.Response.DataBean dataBean) {
        // Must be set before any setText on edt_yf below, which would otherwise trigger a local
        // recompute over the server total.
        failToResetTotalprice = true;
        String allFreight = StringUtils.isEmpty(dataBean.getAmount()) ? "0.00" : dataBean.getAmount();
        netFreight = StringUtils.isEmpty(dataBean.getFreight()) ? "0.00" : dataBean.getFreight();
        this.yzdDiscount = dataBean.getYzdDiscount();
        this.coupon = dataBean.getCoupon();
        this.yhq = StringUtils.isEmpty(dataBean.getDiscountAmount()) ? "0.00" : dataBean.getDiscountAmount();
        this.alipayScore = dataBean.getAlipayScore();
        priceDetailsDtoList.clear();
        priceDetailsDtoList.add(new PriceDetailsDto(dataBean.getAmount(), "费用总计", 0));
        priceDetailsDtoList.add(new PriceDetailsDto(dataBean.getFreight(), "基础运费", 1));
        if (!StringUtils.isEmpty(dataBean.getCoupon())) {
            priceDetailsDtoList.add(new PriceDetailsDto(dataBean.getCoupon(), "优惠", 2));
        }
        if (!StringUtils.isEmpty(yzdDiscount)) {
            priceDetailsDtoList.add(new PriceDetailsDto(yzdDiscount, "韵尊达减免金额", 2));
        }

        fwf = dataBean.getMarkingInfos();
        String fwfStr = dealFwfList(fwf);
        // The fee label is set first and then overwritten with "--" in the hidden-price branches
        // below.
        tv_fwf.setText(fwfStr + " 元");
        if (CheckFreightUtils.isCompany(checkFreightDto)|| CheckFreightUtils.isKwaiReverse(checkFreightDto)) {
            total_price.setText("--");
            edt_yf.setText("--");
            tv_yhq.setText("-- 元");
            tv_fwf.setText("-- 元");
        } else if(CheckFreightUtils.isYzdVip(checkFreightDto)){
            if(StringUtils.isEmpty(yzdDiscount)){
                total_price.setText("--");
                edt_yf.setText("--");
                tv_yhq.setText("-- 元");
                tv_fwf.setText("-- 元");
            }else{
                total_price.setText(allFreight);
                edt_yf.setText(netFreight);
                tv_yhq.setText(yhq + " 元");
            }
        }else {
            total_price.setText(allFreight);
            edt_yf.setText(netFreight);
            tv_yhq.setText(yhq + " 元");
        }
        // The details link stays hidden when there are no service fees, no coupon and no yzd
        // discount.
        if("0.00".equals(fwfStr)&&StringUtils.isEmpty(dataBean.getCoupon())&&StringUtils.isEmpty(dataBean.getYzdDiscount())){
            price_details.setVisibility(View.GONE);
        }else{
            price_details.setVisibility(View.VISIBLE);
            price_details.setEnabled(true);
        }
        // For isGjj orders, a weight returned by the server replaces the displayed weight.
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            String returnWeight = dataBean.getWeight();
            if (!StringUtils.isEmpty(returnWeight)) {
                et_weight.setText(returnWeight);
            }
        }
        edt_yf.clearFocus();
    }

    /**
     * Sums the insured and sign-return service fees from the markingInfos JSON and appends a
     * detail row for each. A RETURN entry without a pay value counts as 5.0. For example, INSURED
     * pay 2.0 plus a RETURN with no pay gives "7.0", a plain double string. The result stays
     * "0.00" when the input is null or the sum is zero, and callers compare against that exact
     * string.
     */
    private String dealFwfList(String markingInfos) {
        String fwfString = "0.00";
        double fwf = 0.0;
        if (CommonUtil.notNull(markingInfos)) {
            // Every '-' is removed before parsing, so "-3" in the JSON is read as 3.
            markingInfos = markingInfos.replaceAll("-", "");
            AddValueModel addValueModel = JSON.parseObject(markingInfos, AddValueModel.class);
            RETURNBean returnBean = addValueModel.getRETURN();
            INSUREDBean insuredBean = addValueModel.getINSURED();
            addValueModel.getCOD();
            if (CommonUtil.notNull(insuredBean)) {
                fwf += CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0.0;
                if (CommonUtil.notNull(insuredBean.getPay())) {
                    priceDetailsDtoList.add(new PriceDetailsDto(insuredBean.getPay() + "", "保价服务费", 1));
                }
            }
            if (CommonUtil.notNull(returnBean)) {
                fwf += CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5.0;
                if (CommonUtil.notNull(returnBean.getPay())) {
                    priceDetailsDtoList.add(new PriceDetailsDto(returnBean.getPay() + "", "签单返回服务费", 1));
                } else {
                    priceDetailsDtoList.add(new PriceDetailsDto("5.00", "签单返回服务费", 1));
                }
            }

            if (0.0 != fwf) {
                fwfString = fwf + "";
            }

        }
        return fwfString;
    }

    /**
     * Arms the skip flag before clearing edt_yf, so the cleared text does not trigger a local
     * recompute. The field reads "--" for the order types that never show a numeric freight.
     */
    private void resetPriceUi() {
        failToResetTotalprice = true;
        netFreight = "";
        if (CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())||
                CheckFreightUtils.isCompany(checkFreightDto)||CheckFreightUtils.isYzdVip(checkFreightDto)||CheckFreightUtils.isKwaiReverse(checkFreightDto)) {
            edt_yf.setText("--");
        } else {
            edt_yf.setText("");
        }
        edt_yf.clearFocus();
    }

    /**
     * Hides the keyboard before opening the dimension input fragment.
     */
    private void showTjDialog() {
        hideKeyBoard();
        RecvJumpUtils.inputTjFragment(getSupportFragmentManager());
    }


    /**
     * 提交运费
     */
    private void doSubmit() {
        // A second tap within 1000 ms shows a toast and is ignored. After that, nothing happens
        // until canSubmit is true.
        if (CommonUtil.isFastDoubleClick(1000, "doSubmit")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        if (!canSubmit) return;
        String weightStr = et_weight.getText().toString().trim();
        String length = edt_length.getText().toString().trim();
        String width = edt_width.getText().toString().trim();
        String height = edt_height.getText().toString().trim();
        String freightPice = edt_yf.getText().toString().trim();//界面运费金额
        // The "--" placeholder counts as no freight entered.
        if(!StringUtils.isEmpty(freightPice)&&freightPice.contains("--")){
            freightPice = "";
        }
        if (StringUtils.isEmpty(weightStr)) {
            UIUtils.showToastSafe("重量不可以为空");
            return;
        }
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            if (StringUtils.isEmpty(length) || StringUtils.isEmpty(width) || StringUtils.isEmpty(height)) {
                UIUtils.showToastSafe("国际件需要输入物品长宽高");
                return;
            }
            if (!judgeTj(true)) return;
        }
        // For yzd-VIP, company and Kwai-reverse orders the quoted freight is submitted, whatever
        // the field shows.
        if(CheckFreightUtils.isYzdVip(checkFreightDto)||
                CheckFreightUtils.isCompany(checkFreightDto)||CheckFreightUtils.isKwaiReverse(checkFreightDto)){
            freightPice = netFreight;
        }
        // Recycler-clothes and Kwai-reverse orders skip the freight checks. For the others, having
        // neither a typed nor a quoted freight opens the retry dialog.
        if(!CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())&&!CheckFreightUtils.isKwaiReverse(checkFreightDto)){
            if(StringUtils.isEmpty(freightPice)&&StringUtils.isEmpty(netFreight)){
                showPreBackFreightDialogOne();
                return;
            }
            double netFreightNum = 0.0;
            double freightPriceNum = 0.0;
            // Unparsable values leave 0.0, so a blank typed freight compares as zero.
            try {
                netFreightNum = Double.parseDouble(netFreight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                freightPriceNum = Double.parseDouble(freightPice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A typed freight may not exceed the quoted one. With netFreight "10.00", typing "12"
            // toasts and stops, while "8" passes.
            if(CommonUtil.notNull(netFreight)){
                if(freightPriceNum>netFreightNum){
                    UIUtils.showToastSafe("不可超过公司定价" + netFreight + "元,请修改!");
                    return;
                }
            }

            // Online-pay orders and the two score pay types need a freight above zero.
            if(("onlinepay".equals(checkFreightDto.getPayType())||
                    CheckFreightUtils.isWechatScore(checkFreightDto)||
                    CheckFreightUtils.isAlipayScore(checkFreightDto))&&freightPriceNum <=0){
                UIUtils.showToastSafe("运费不可为0!");
                return;
            }
        }

        String yzdPriceStr = total_price.getText().toString().trim();
        // Without a yzd discount it goes straight to checkPrice, which may show its own prompt.
        // With one, a confirmation dialog comes first, and its text depends on whether the total
        // is a real non-zero amount or "--", "0.00" or empty.
        if(StringUtils.isEmpty(yzdDiscount)){
            checkPrice(weightStr, length, width, height, freightPice);
        }else{
            String tipShow = "";
            if (!StringUtils.isEmpty(yzdPriceStr) && !StringUtils.equals("--",yzdPriceStr)&& !"0.00".equals(yzdPriceStr)) {
                tipShow = "寄件费用总部承担"+yzdDiscount+"元，通知客户<font color='#FD8904'>在线支付超出部分</font>费用";
            } else {
                tipShow = "寄件费用由总公司承担，<font color='#FD8904'>请勿向客户收费</font>";
            }
            // Copied into an effectively final local so the dialog lambda can use it.
            String finalFreightPice = freightPice;
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(
                    CheckFreightActivity.this,
                    "温馨提示",
                    Html.fromHtml(tipShow),
                    "确定",
                    "取消",
                    view -> {
                        checkPrice(weightStr, length, width, height, finalFreightPice);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }, null);
            if(dialog != null){
                dialog.show();
            }
        }

    }

    /**
     * Builds the C453 payload from the validated texts. Recycler-clothes orders always submit
     * freight "0", and isGjj orders include the integer dimensions.
     */
    private void checkPrice(String weightStr, String length, String width, String height, String freightPice) {
        FeedBackPriceReq req = new FeedBackPriceReq();
        FeedBackPriceReq.Request request = new FeedBackPriceReq.Request();
        AskPriceDto askPriceDto = new AskPriceDto();
        double weight = Double.parseDouble(weightStr);
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            int heightInt = Integer.parseInt(height);
            int lengthInt = Integer.parseInt(length);
            int widthInt = Integer.parseInt(width);
            askPriceDto.setHeight(heightInt);
            askPriceDto.setLength(lengthInt);
            askPriceDto.setWidth(widthInt);
        }
        if(CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())){
            askPriceDto.setFreight("0");
        }else{
            askPriceDto.setFreight(freightPice);
        }
        askPriceDto.setWeight(weight);
        askPriceDto.setReceiveOrderId(checkFreightDto.getReceiveOrderId());
        List<AskPriceDto> items = new ArrayList<>();
        items.add(askPriceDto);
        request.setItems(items);
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());
        req.setData(request);
        if(StringUtils.strNotNull(yzdDiscount)){
            checkShouldChangePayType(req);//韵尊达：不再提示，直接提交
        }else{
            showPreBackFreightDialogTwo(req);//普通流程：先提示再提交
        }
    }

    /**
     * 提交时运费为空（查询运费失败），提示重新查询
     */
    private void showPreBackFreightDialogOne() {
        // isGjj and pdd_nx orders get a single retry button. Other orders may also pick manual
        // entry, which focuses the freight field. Retry goes through doGetPrice and so waits for
        // the debounce.
        if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialogOneBtn(
                    this,
                    "温馨提示",
                    "该单为国际件,查询运费失败！",
                    "立即重试",
                    view -> {
                        doGetPrice();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
            if(dialog != null){
                dialog.show();
            }
        } else if(isPddNx){
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialogOneBtn(
                    this,
                    "温馨提示",
                    "查询运费失败！",
                    "立即重试",
                    view -> {
                        doGetPrice();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
            if(dialog != null){
                dialog.show();
            }
        }else {
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(
                    this,
                    "温馨提示",
                    "查询运费失败！",
                    "立即重试",
                    "手动输入",
                    view -> {
                        doGetPrice();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    },
                    view -> {
                        edt_yf.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
            if(dialog != null){
                dialog.show();
            }
        }
    }

    /**
     * feedbackFreightDialogStr returns the prompt HTML in strs[0] and a replacement pay type in
     * strs[1]. The pay type is stored before any branch, so checkShouldChangePayType sees it
     * whether or not a dialog is shown. An empty prompt submits directly.
     */
    private void showPreBackFreightDialogTwo(FeedBackPriceReq req) {
        String yzdPriceStr = total_price.getText().toString().trim();
        String[] strs = CheckFreightUtils.feedbackFreightDialogStr(checkFreightDto, alipayScore, yzdPriceStr);
        netChangePayType = strs[1];
        if (!StringUtils.isEmpty(strs[0])) {
            if (CheckFreightUtils.isGjj(checkFreightDto.getOrderType())) {
                try {
                    String s = strs[0]+"<br>";
                    // Resolves each img src in the HTML by parsing it as a drawable resource id
                    // and drawing it at fixed bounds.
                    Html.ImageGetter imageGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable ;
                            int rid = Integer.parseInt(source);
                            drawable = getResources().getDrawable(rid);
                            drawable.setBounds(10, 10, 50, 50);
                            return drawable;
                        }
                    };

                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(
                            this,
                            "温馨提示",
                            "",
                            "确定",
                            "取消",
                            view -> {
                                checkShouldChangePayType(req);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }, null);
                    if(dialog != null){
                        dialog.setMessage(Html.fromHtml(s +
                                "<img src=\"2131232106\"/>" +
                                "<font color='#999999' size='10'><small>输入重量或体积重量误差需小于0.5kg，</font>" +
                                "<br>" +
                                "<font color='#999999' size='10'>否则将对少收的运费回算、补收！<small></font>",imageGetter,null)).show();
                    }
                } catch (Exception e) {
                    // Any failure while building the isGjj prompt falls back to the plain prompt
                    // without the image and notice.
                    normalDialog(req, strs[0]);
                }
            } else {
                normalDialog(req, strs[0]);

            }
        } else {
            checkShouldChangePayType(req);
        }

    }

    /**
     * Shows the HTML prompt; confirming submits through checkShouldChangePayType.
     */
    private void normalDialog(FeedBackPriceReq req, String s) {
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(
                this,
                "温馨提示",
                "",
                "确定",
                "取消",
                view -> {
                    checkShouldChangePayType(req);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }, null);
        if(dialog != null){
            dialog.setMessage(Html.fromHtml(s)).show();
        }
    }

    /**
     * When a replacement pay type was stored, it is written onto the single submitted item before
     * the request is sent; otherwise the request goes out unchanged.
     */
    private void checkShouldChangePayType(FeedBackPriceReq req) {
        LogUtils.d("netChangePayType:" + netChangePayType);
        if (!StringUtils.isEmpty(netChangePayType)) {
            req.getData().getItems().get(0).setPayType(netChangePayType);
            realFeedbackPrice(req);
        } else {
            realFeedbackPrice(req);
        }

    }

    /**
     * Posts C453 with a fresh HttpTask on each call. Success requires a success flag, a body whose
     * result is true and non-empty data. It then optionally triggers ACollection, marks the result
     * for the caller and closes the screen; failures toast the server remark or a generic message
     * and keep the screen open.
     */
    private void realFeedbackPrice(FeedBackPriceReq req) {
        showLoading();
        new HttpTask<FeedBackPriceReq, FeedBackPriceRes>(mContext) {
            @Override
            public void onTrueMsg(FeedBackPriceReq request, FeedBackPriceRes res) {
                rebuildHideLoading();
                if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && !ListUtils.isEmpty(res.getBody().getData())) {
                    // Online-pay orders and orders whose type is "international" also fire the
                    // C356 request, except Kwai-reverse orders.
                    if (!CheckFreightUtils.isKwaiReverse(checkFreightDto) && (StringUtils.equals("onlinepay", checkFreightDto.getPayType()) || StringUtils.equals("international", checkFreightDto.getOrderType()))) {
                        ACollection();
                    }
                    netFreshDetailsPage = true;
                    onBackPressed();
                } else {
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && !StringUtils.isEmpty(res.getBody().getRemark())) {
                        UIUtils.showToastSafe(res.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("核算运费失败");
                    }
                }
            }

            @Override
            public void onErrorMsg(FeedBackPriceReq request) {
                rebuildHideLoading();
                UIUtils.showToastSafe("核算运费失败");
            }

            @Override
            public void onFalseMsg(FeedBackPriceReq request, FeedBackPriceRes response) {
                rebuildHideLoading();
                UIUtils.showToastSafe("核算运费失败");
            }
        }.sendPostJsonAsyncRequest("C453", req, true);
    }

    /**
     * Sends C356 with the current user's identity, a fixed client IP field and the receive order
     * id. Both callbacks are empty, so its outcome never affects this screen, which is already
     * finishing.
     */
    private void ACollection() {
        GetPayOrderReq req = new GetPayOrderReq();
        GetPayOrderReq.GetPayOrderRequest request = new GetPayOrderReq.GetPayOrderRequest();
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        request.setClientIp("172.29.6.251");
        request.setReceiveOrderId(checkFreightDto.getReceiveOrderId());
        req.setData(request);
        new HttpTask<GetPayOrderReq, GetPayOrderRes>(mContext) {
            @Override
            public void onTrueMsg(GetPayOrderReq request, GetPayOrderRes response) {
            }

            @Override
            public void onFalseMsg(GetPayOrderReq request, GetPayOrderRes response) {
            }

        }.sendPostJsonAsyncRequest("C356", req, true);
    }

    /**
     * Returns RESULT_OK only after a successful submit. Otherwise no result is set and Android's
     * default RESULT_CANCELED applies.
     */
    @Override
    public void onBackPressed() {
        if (netFreshDetailsPage) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Shows the rows built by the last quote or local recompute in a popup list, or a toast when
     * there are none. A new popup is created on every tap, and "tv_know" dismisses it.
     */
    private void showTotalDetails() {
        if (ListUtils.isEmpty(priceDetailsDtoList)) {
            UIUtils.showToastSafe("请先查询运费");
            return;
        }
        mDialog = new CenterPopWindow(this, R.layout.dialog_totalprice_details, new int[]{R.id.tv_know});
        mDialog.show();
        RecyclerView recyclerView = mDialog.findViewById(R.id.rv_pricelist);
        PriceDetailsAdpter priceDetailsAdpter = new PriceDetailsAdpter(this, priceDetailsDtoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(priceDetailsAdpter);
        mDialog.setOnCenterItemClickListener((CenterPopWindow window, View v) -> {
            if (v.getId() == R.id.tv_know) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Handled on the main thread because both branches update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            // A weight from the dimension dialog is applied only when larger than the current one.
            // With a current 2.0, a new 3.5 replaces it and re-quotes, while 1.5 keeps 2.0 and
            // re-quotes only if no freight is known. Non-numeric values are ignored.
            if ("INPUT_TJ_COMLETE".equals(event.getTitle())) {
                String weight = (String) event.getContent();
                String oldWeight = et_weight.getText().toString();
                LogUtils.d("oldWeight:" + oldWeight + ",weight:" + weight);
                try {
                    if (Double.parseDouble(weight) > Double.parseDouble(oldWeight)) {
                        et_weight.setText(weight);
                        rightNowAskPrice();
                    } else {
                        if (StringUtils.isEmpty(netFreight)) {
                            rightNowAskPrice();
                        }
                    }
                } catch (Exception e) {
                }
            } else if ("INPUT_WEIGHT".equals(event.getTitle())) {
                // A weight from the weight input always replaces the current one and triggers an
                // immediate quote.
                WeightDto weightDto = (WeightDto) event.getContent();
                String weightStr = weightDto.getWeight();
                et_weight.setText(weightStr);
                rightNowAskPrice();
            }
        }
    }

    /**
     * Uses the same address and recycler-clothes guards as doGetPrice but calls askPrice directly,
     * so the quote goes out at once instead of after the 500 ms debounce.
     */
    private void rightNowAskPrice() {
        if (!CommonUtil.notNull(checkFreightDto.getSenderAddress())||
                !CommonUtil.notNull(checkFreightDto.getReceiverAddress())) {
            canSubmit = true;
            return;
        }
        if (CheckFreightUtils.isRecyclerChothes(checkFreightDto.getPartnerId())) {
            canSubmit = true;
            return;
        }
        askPrice(new AskPriceDto());
    }

}
