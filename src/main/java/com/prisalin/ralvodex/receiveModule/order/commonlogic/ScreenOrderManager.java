/*
 * Drives the filter popups for several order-list screens: a day picker, a tag-type picker and an
 * order-condition picker. Each public entry method records which screen it serves in screenList,
 * stores that screen's views and adapter in fields, then opens one popup anchored below the given
 * text view. CommonPopWindow later hands the inflated popup to getChildView, which wires its
 * buttons and items. Those click handlers read the shared fields, so an entry method must run
 * before its popup's callbacks fire, and the most recent entry call decides which list a click
 * refreshes. Results come from the local ReceiveModelDaoUtils, from GetProtocolAcctManager, or
 * from a sticky EventBus event for payment history.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.adapter.AbnormalReceiveAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.NotPrintAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.PaymentHistoryAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.ProtocolAcctAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.WaitHandleAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CommonPopWindow.ViewClickListener so that every popup built here passes its inflated
 * view and layout id back to getChildView.
 */
public class ScreenOrderManager implements CommonPopWindow.ViewClickListener {
    /**
     * Type codes ticked in the multi-select tag popup; confirm clears and refills it from the
     * selected tags, and reset clears it.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Identifies the screen that owns the current popup and is compared with the constants below;
     * it stays 0 until an entry method runs, so every switch on it falls to its default branch.
     */
    private int screenList = 0;
    private final int notReceiveList = 2;
    private final int abnormalReceiveList = 4;
    private final int protocolAcctList = 5;
    private final int waitHandle = 6;
    private final int paymentHistory = 7;
    private Activity mContext;
    private TextView tvToday;
    private TextView tv_choose;
    private NotPrintAdapter mNotPrintAdapter;
    private AbnormalReceiveAdapter mAbnormalReceiveAdapter;
    private ProtocolAcctAdapter mProtocolAcctAdapter;
    private WaitHandleAdapter mWaitHandleAdapter;
    private PaymentHistoryAdapter mPaymentHistoryAdapter;
    private LoadingLayout loading_fragment;
    private ListView lv_receiver;
    private RecyclerView rv_protocols;
    /**
     * Type code of the tag last tapped in single-select mode; it is sent with both the
     * protocol-account request and the payment-history event.
     */
    private String selType = "";
    private GetProtocolAcctManager mGetProtocolAcctManager;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * These filters are copied from the stored condition map and handed to setData; empty strings
     * mean no filter.
     */
    private String mOrderFrom = "";//订单来源筛选
    private String mProductType = "";//商品类型筛选
    private String mMarkingType = "";//标记类型筛选
    private String mPayType = "";//支付类型筛选
    private String mOther = "";//其他

    /**
     * The activity is kept both for building popups and as the context of the DAO created here.
     */
    public ScreenOrderManager(Activity context) {
        mContext = context;
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(mContext);
    }


    /**
     * The tv_choose parameter only anchors the popup, while the field tv_choose is set to tvyes,
     * whose text is later replaced by the chosen tag title; today1 picks the day popup over the
     * type popup.
     */
    public void payHistoryChoose(TextView tv_choose, TextView today, TextView tvyes, LoadingLayout loadingFragment, PaymentHistoryAdapter adapter, ListView listView, boolean today1) {
        screenList = paymentHistory;
        tvToday = today;
        this.tv_choose = tvyes;
        loading_fragment = loadingFragment;
        lv_receiver = listView;
        mPaymentHistoryAdapter = adapter;
        if (today1) {
            screenDayOrderInfo(tv_choose);
        } else {
            chooseType(tv_choose);
        }
    }

    /**
     * 未揽收界面筛选
     *
     * @param tv_choose      选择按钮
     * @param today          今天
     * @param loadingFragment 加载布局
     * @param notPrintAdapter 适配器
     * @param listView       listView
     * @param schoolDay      是否为天数筛选
     */
    public void saveNotPrintChoose(TextView tv_choose, TextView today, LoadingLayout loadingFragment, NotPrintAdapter notPrintAdapter,
                                   ListView listView, boolean schoolDay) {
        // Unlike the other entry methods, the non-day branch here opens the order-condition popup
        // rather than the tag-type popup.
        screenList = notReceiveList;
        tvToday = today;
        loading_fragment = loadingFragment;
        lv_receiver = listView;
        mNotPrintAdapter = notPrintAdapter;
        if (schoolDay) {
            screenDayOrderInfo(tv_choose);
        } else {
            screenOrderTypeInfo(tv_choose);
        }

    }

    /**
     * The adapter and RecyclerView stored here reach GetProtocolAcctManager only when that manager
     * is first created in toGetProtocolAcct.
     */
    public void protocolAcctChoose(TextView tv_choose, TextView today, LoadingLayout loadingFragment, ProtocolAcctAdapter protocolAcctAdapter, RecyclerView lv_protocols, boolean today1) {
        screenList = protocolAcctList;
        tvToday = today;
        loading_fragment = loadingFragment;
        rv_protocols = lv_protocols;
        mProtocolAcctAdapter = protocolAcctAdapter;
        if (today1) {
            screenDayOrderInfo(tv_choose);
        } else {
            chooseType(tv_choose);
        }
    }

    /**
     * Stores the wait-handle views and adapter in the shared fields, then opens the day popup or
     * the type popup depending on today1.
     */
    public void waitHandleChoose(TextView tv_choose, TextView today, LoadingLayout loadingFragment, WaitHandleAdapter waitHandleAdapter, RecyclerView lv_protocols, boolean today1) {
        screenList = waitHandle;
        tvToday = today;
        loading_fragment = loadingFragment;
        rv_protocols = lv_protocols;
        mWaitHandleAdapter = waitHandleAdapter;
        if (today1) {
            screenDayOrderInfo(tv_choose);
        } else {
            chooseType(tv_choose);
        }
    }




    /**
     * All three popup builders share the same settings (full width, wrapped height, dimmed
     * background, no dismiss on outside touch, shown below the anchor); only the layout differs,
     * and that layout id selects the branch in getChildView.
     */
    private void screenDayOrderInfo(TextView tv_choose) {
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_abnormal_day)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .build(mContext)
                .showAsDown(tv_choose);
    }

    private void screenOrderTypeInfo(TextView tv_choose) {
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_order_choose)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .build(mContext)
                .showAsDown(tv_choose);
    }


    private void chooseType(TextView tv_choose) {

        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_type_choose)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .build(mContext)
                .showAsDown(tv_choose);
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Dispatches on the layout id the popup was built with, so each case wires only the views
        // of its own layout.
        switch (layoutResId) {
            case R.layout.pop_type_choose:
                final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                final RecyclerView rv_tags = (RecyclerView) view.findViewById(R.id.rv_tags);
                LinearLayout ll_btns = (LinearLayout) view.findViewById(R.id.ll_btns);
                Button btn_restart = (Button) view.findViewById(R.id.btn_restart);
                Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
                final List<TypeTag> typeList;
                // Both known screens hide the title and the button row, which turns the grid into
                // a single-tap picker with no confirm step; any other screen ticks abnormal types.
                switch (screenList) {
                    case protocolAcctList:
                        tv_title.setVisibility(View.GONE);
                        ll_btns.setVisibility(View.GONE);
                        // 协议账号揽件单查询
                        typeList = TypeTagHelper.getProtocolAcctTypeList();
                        break;
                    case paymentHistory:
                        tv_title.setVisibility(View.GONE);
                        ll_btns.setVisibility(View.GONE);
                        typeList = TypeTagHelper.getPayHistoryTypeList();
                        break;
                    default:
                        typeList = TypeTagHelper.getAbnormalFragmentTypeList();
                        break;

                }
                // Tags are laid out three per row.
                rv_tags.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Each cell shows the tag title and draws its checked state from isSelect, so
                // toggling a flag and calling notifyDataSetChanged redraws the highlight.
                final CommonAdapter<TypeTag> commonAdapter = new CommonAdapter<TypeTag>(mContext, R.layout.item_abnormal_content_list, typeList) {
                    @Override
                    protected void convert(BaseViewHolder holder, List<TypeTag> data, int position) {
                        holder.setText(R.id.tv_content, data.get(position).getTitle());
                        holder.isCheck(R.id.tv_content, data.get(position).isSelect());
                    }
                };
                rv_tags.setAdapter(commonAdapter);


                commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
                        // Protocol and payment screens treat a tap as the final choice: record the
                        // type, run the query, close the popup; any other screen toggles the tag
                        // and keeps the popup open for confirm.
                        if (screenList == protocolAcctList) {
                            selType = typeList.get(position).getType();
                            toGetProtocolAcct();
                            mPopupWindow.dismiss();
                        } else if (screenList == paymentHistory) {
                            // Writes the chosen title into the field tv_choose, which for payment
                            // history is the tvyes view, not the popup anchor.
                            tv_choose.setText(typeList.get(position).getTitle());
                            selType = typeList.get(position).getType();
                            toGetPayHistoryList();
                            mPopupWindow.dismiss();
                        } else {

                            if (typeList.get(position).isSelect()) {
                                typeList.get(position).setSelect(false);
                            } else {
                                typeList.get(position).setSelect(true);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                        return false;
                    }
                });


                // Reset clears every tag flag and tagList and refreshes the grid, but leaves the
                // popup open and runs no query.
                btn_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TypeTag tag : typeList) {
                            tag.setSelect(false);
                        }
                        tagList.clear();
                        commonAdapter.notifyDataSetChanged();


                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm rebuilds tagList from scratch so that tags unticked since the
                        // last confirm are dropped.
                        tagList.clear();
                        for (int i = 0; i < typeList.size(); i++) {
                            if (typeList.get(i).isSelect()) {
                                tagList.add(typeList.get(i).getType());
                            }
                        }
                        String threeDate = "";
                        String date = tvToday.getText().toString();
                        // Maps the day label to the date argument: "今天" gives getOldDate(0), "昨天"
                        // gives getOldDate(-1), "全部" and "近三天" both become "近三天", "前天" is passed
                        // as the label itself, and any other text leaves an empty string.
                        switch (date) {
                            case "今天":
                                threeDate = DateFormatUtils.getOldDate(0);
                                break;
                            case "前天":
                                threeDate = "前天";
                                break;
                            case "全部":
                            case "近三天":
                                threeDate = "近三天";
                                break;
                            case "昨天":
                                threeDate = DateFormatUtils.getOldDate(-1);
                                break;
                            default:
                                break;
                        }
                        // The abnormal query runs only when CommonUtil.notNull accepts the tag
                        // list, but the popup is dismissed either way.
                        if (CommonUtil.notNull(tagList)) {
                            showAbnormalData(tagList, threeDate);
                        }
                        mPopupWindow.dismiss();
                    }
                });

                break;
            case R.layout.pop_order_choose:
                // CommonUtil.setPop prepares the condition popup in mode 1; the buttons below then
                // read or clear the map stored under the key "hashMap".
                CommonUtil.setPop(view, mContext, mPopupWindow, 1);
                // The button with id btn_ensure is held in btn_restat_order and runs the query,
                // while the one with id btn_restart is held in btn_ensure_order and clears the
                // filters.
                Button btn_restat_order = (Button) view.findViewById(R.id.btn_ensure);
                Button btn_ensure_order = (Button) view.findViewById(R.id.btn_restart);
                btn_restat_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty stored map means no conditions, so the query runs with all
                        // filters blank; otherwise the five values are copied, used once, and
                        // source, product type and other are blanked afterwards.
                        HashMap<String, String> hasmap = SPController.getInstance().getHasmap("hashMap");
                        mPopupWindow.dismiss();
                        if (hasmap.size() > 0) {
                            mOrderFrom = hasmap.get("source");
                            mProductType = hasmap.get("type");
                            mMarkingType = hasmap.get("markingtype");
                            mPayType = hasmap.get("paytype");
                            mOther = hasmap.get("other");
                            setData(mOrderFrom, mProductType, mMarkingType, mPayType, mOther);
                            mOrderFrom = "";
                            mProductType = "";
                            mOther = "";
                        } else {
                            setData("", "", "", "", "");
                        }
                    }
                });
                btn_ensure_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOrderFrom = "";
                        mProductType = "";
                        mOther = "";
                        // Clears the stored condition map by saving null and closes the popup
                        // without re-querying the list.
                        SPController.getInstance().saveHasmap("hashMap", null);
                        mPopupWindow.dismiss();
                    }
                });
                break;

            case R.layout.pop_abnormal_day:
                // This local tvToday shadows the field, so the handlers below write through
                // ScreenOrderManager.this.tvToday, the screen's day label that later queries read.
                View tvToday = view.findViewById(R.id.tv_today);
                View tvYesterday = view.findViewById(R.id.tv_yesterday);
                View tvTheDayBeforeYesterday = view.findViewById(R.id.tv_the_day_before_yesterday);
                TextView tvAllDay = (TextView) view.findViewById(R.id.tv_three_day);
                // The three-day item is relabelled "全部", which the abnormal branch of showDataDay
                // maps to the three-day range.
                tvAllDay.setText("全部");
                tvAllDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenOrderManager.this.tvToday.setText("全部");
                        // The label is set before showDataDay because that method and the queries
                        // it triggers read the day from this text view.
                        showDataDay();
                        mPopupWindow.dismiss();

                    }
                });
                // 今天
                tvToday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenOrderManager.this.tvToday.setText("今天");
                        showDataDay();
                        mPopupWindow.dismiss();

                    }
                });
                // 昨天
                tvYesterday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenOrderManager.this.tvToday.setText("昨天");
                        showDataDay();
                        mPopupWindow.dismiss();

                    }
                });
                // 前天
                tvTheDayBeforeYesterday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenOrderManager.this.tvToday.setText("前天");
                        showDataDay();
                        mPopupWindow.dismiss();

                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 查询未打印界面数据
     */
    private void setData(String mOrderFrom, String mProductType, String mMarkingType, String mPayType, String mOther) {
        // Removes records that do not belong to the current user's employee id and company before
        // the local query, so only that user's orders are listed.
        mReceiveModelDaoUtils.deleteOtherSalesman(CommonUtil.getCurrentUser().getEmpid(), CommonUtil.getCurrentUser().getCompany());
        // The filters go in the order source, product type, other, marking type, pay type, which
        // differs from this method's parameter order; the day label text is passed unchanged.
        List<ReceiveModel> receiveModelList = mReceiveModelDaoUtils.receiveSelectAll("accept", "1", "0", tvToday.getText().toString(), "正序", mOrderFrom, mProductType,mOther, mMarkingType,mPayType);
        // An empty result shows the empty state, otherwise the content; the adapter is re-attached
        // on every call.
        if (ListUtils.isEmpty(receiveModelList)) {
            loading_fragment.showEmpty();
        } else {
            loading_fragment.showContent();
        }
        mNotPrintAdapter.setData(receiveModelList);
        lv_receiver.setAdapter(mNotPrintAdapter);
    }



    private void showDataDay() {
        // Re-runs the current screen's query after the day label changes, choosing the source by
        // screenList.
        String date = tvToday.getText().toString();
        List<ReceiveModel> allList = new ArrayList<>();
        switch (screenList) {
            case notReceiveList:
                // The not-received screen clears all condition filters here; setData reads the day
                // label itself.
                setData("", "", "", "", "");
                break;
            case abnormalReceiveList:
                // "全部" queries from getThreeDate, "今天" and "昨天" query one exact date, and "前天"
                // appends " 23:59:59" to the date two days back for a cutoff query; any other
                // label leaves the list empty, so the empty state is shown.
                if (StringUtils.equals("全部", date)) {
                    allList = mReceiveModelDaoUtils.selectWhereThreeUpdateTime("exception", DateFormatUtils.getThreeDate());
                } else if (StringUtils.equals("今天", date)) {
                    String todayDate = DateFormatUtils.getOldDate(0);
                    allList = mReceiveModelDaoUtils.selectWhereUpdateTime("exception", todayDate);
                } else if (StringUtils.equals("昨天", date)) {
                    String yesterdayDate = DateFormatUtils.getOldDate(-1);
                    allList = mReceiveModelDaoUtils.selectWhereUpdateTime("exception", yesterdayDate);
                } else if (StringUtils.equals("前天", date)) {
                    String theDayYesterdayDate = DateFormatUtils.getOldDate(-2) + " 23:59:59";
                    allList = mReceiveModelDaoUtils.selectWhereBeforeYesterdayUpdateTime("exception", theDayYesterdayDate);
                }
                if (ListUtils.isEmpty(allList)) {
                    loading_fragment.showEmpty();
                } else {
                    loading_fragment.showContent();
                }
                mAbnormalReceiveAdapter.setData(allList);
                lv_receiver.setAdapter(mAbnormalReceiveAdapter);
                break;
            case protocolAcctList:
                toGetProtocolAcct();
                break;
            case paymentHistory:
                toGetPayHistoryList();
                break;
            default:
                break;

        }
    }


    private void toGetProtocolAcct() {
        String date = tvToday.getText().toString();
        // The manager is built once and then reused, so it keeps the adapter, RecyclerView and
        // loading layout from the first call.
        if (mGetProtocolAcctManager == null) {
            mGetProtocolAcctManager = new GetProtocolAcctManager(mContext, mProtocolAcctAdapter, rv_protocols, loading_fragment);
        }
        // Sends the raw day label text, the selected type code and the constant "C394".
        mGetProtocolAcctManager.getProtocolAcctListHttp(date, selType, "C394");
    }

    private void toGetPayHistoryList(){
        String date = tvToday.getText().toString();
        // Posts a sticky "PayHistory" event whose payload joins label and type with a comma, e.g.
        // "今天,"+selType gives "今天," when no type is selected; being sticky, it also reaches a
        // subscriber that registers later.
        EventBus.getDefault().postSticky(new EventCenter<String>("PayHistory", date+","+selType));
    }

    /**
     * Looks up abnormal records by the selected type codes and the mapped date argument, then
     * switches the loading layout between its empty and content states.
     */
    private void showAbnormalData(List<String> mList, String date) {
        List<ReceiveModel> allList = new ArrayList<>();
        allList = mReceiveModelDaoUtils.findAbnormalList(mList, date);
        if (ListUtils.isEmpty(allList)) {
            loading_fragment.showEmpty();
        } else {
            loading_fragment.showContent();
        }
    }


}
