/*
 * Lets a user edit the goods groups of a received express order, each group being one row with a
 * name, count, per-piece weight, three dimensions and a type, then sends the groups to the server
 * and stores the reply locally. groupBeans is the shared list behind the rows. onCreate fills it
 * either from stored group records or from the order totals, and refreshGroupViews draws it.
 * addGroup grows it, resetGroups replaces it and the delete icons shrink it; position i in it must
 * match child i of groupsLayout. On commit, submitModify reads each row back from its views,
 * validates it, sums the totals and posts the request; only a successful reply leads to
 * saveModifyResult, which rewrites the local order and groups and closes the screen.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGoodsGroupsModelDao;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGroupModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpModifyGoodsActivity extends BaseActivity {
    /**
     * Name read from row 0 at the last submit; updateOrder copies it onto the order model.
     */
    private String goodsName;
    private List<ExpGroupModel> groupModels;
    /**
     * When empty or null, the first group is built from the order totals instead of from the
     * stored group records.
     */
    private String groupFlag;
    /**
     * Both totals are reset and recomputed by each submitModify; updateOrder reads totalWeight
     * after a successful reply.
     */
    private double totalWeight = 0;
    private double totalVolume = 0;
    private PopupWindow popupWindow;
    private ExpReceiveModel orderModel;
    private ExpGoodsGroupsModelDao goodsGroupsDao;
    /**
     * Only the first record's size is used, by initGroupsFromTotal, so that path needs at least
     * one record.
     */
    private List<ExpGroupModel> goodsGroupModels;
    private TextView tvCount;
    private TextView tvWeight;
    private TextView tvCommit;
    private LinearLayout groupsLayout;
    /**
     * Group count as text, first taken from the intent and later replaced by the value confirmed
     * in the groups dialog.
     */
    private String groupsNum;
    private CustomDialog2 groupsDialog;
    private UserInfo currentUser;
    /**
     * One bean per row: position i matches child i of groupsLayout and the title "组" + (i + 1).
     */
    private List<GetExpUpdateOrderReq.GroupsBean> groupBeans;
    private LayoutInflater inflater;
    /**
     * Title view per row position; indexByImageView maps each delete icon to its row's current
     * position, and tempTextViewByIndex is scratch space for shifting keys after a delete;
     * refreshGroupViews recreates all three.
     */
    private Map<Integer, TextView> textViewByIndex;
    private Map<ImageView, Integer> indexByImageView;
    private HashMap<Integer, TextView> tempTextViewByIndex;
    private ExpReceiveService queryService;
    private ExpReceiveService modifyService;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_modify_goods);
        groupsNum = getIntent().getStringExtra("extra_groups_num");
        orderModel = (ExpReceiveModel) getIntent().getSerializableExtra("extra_exp_order_model");
        groupFlag = getIntent().getStringExtra("extra_group_flag");
        modifyService = new ExpReceiveService();
        currentUser = CommonUtils2.getCurrentUser();
        queryService = new ExpReceiveService();
        goodsGroupsDao = new ExpGoodsGroupsModelDao();
        goodsGroupModels = goodsGroupsDao.findGoodsByGroupId(orderModel.getOrderID(), "1", CommonUtils2.getCurrentUser().getMobile());
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getString(R.string.modify_goods));
        setTopRightImage(R.drawable.common_add_highlight);
        topRightView.setOnClickListener(clickListener);
    }

    @Override
    protected void initViews() {
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        groupsLayout = (LinearLayout) findViewById(R.id.ll_groups);
        tvCommit = (TextView) findViewById(R.id.tv_commit_modify);
        tvCommit.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orderModel is assigned only in init, so init must already have run when the lines below
        // dereference it.
        super.onCreate(savedInstanceState);
        groupBeans = new ArrayList<>();
        groupModels = queryService.queryGoodsGroupsListByOrderId(orderModel.getOrderID());
        setupPopupWindow();
        // initGroups fills groupBeans and refreshGroupViews then draws one row per bean into
        // groupsLayout, which initViews looked up.
        initGroups();
        refreshGroupViews();
        updateTotalText();
    }

    private void setupPopupWindow() {
        View view = ToastUtils.inflate(R.layout.exp_order_groups_popwindow);
        // The popup is focusable and opens from the top-right icon; its two entries are routed to
        // clickListener.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(cd);
        ViewGroup replayGroups = (ViewGroup) view.findViewById(R.id.ll_replay_groups);
        ViewGroup addGroups = (ViewGroup) view.findViewById(R.id.ll_add_groups);
        replayGroups.setOnClickListener(clickListener);
        addGroups.setOnClickListener(clickListener);
        // Restores full opacity, undoing the 0.4 dimming applied when the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void initGroups() {
        // With a flag but no stored groups, the list stays empty and commit is refused with the
        // team_cant_null toast.
        if (StringUtils2.isEmpty(groupFlag)) {
            initGroupsFromTotal();
        } else {
            if (!ListUtils2.isEmpty(groupModels)) {
                for (int i = 0; i < groupModels.size(); i++) {
                    ExpGroupModel expGroupModel = groupModels.get(i);
                    GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
                    groupsBean.setGoodsName(expGroupModel.getGoodsName());
                    groupsBean.setGroupID(expGroupModel.getGroupID());
                    groupsBean.setGoodsAmount(expGroupModel.getGoodsAmount());
                    groupsBean.setGoodsSize(expGroupModel.getGoodsSize());
                    groupsBean.setGoodsType(expGroupModel.getGoodsType());
                    groupsBean.setGoodsWeight(expGroupModel.getGoodsWeight());
                    groupBeans.add(groupsBean);
                }
            }
        }
    }

    private void initGroupsFromTotal() {
        groupBeans.clear();
        // i is the total number of rows: for "2", i is 3, giving group 1 with the order totals
        // plus blank groups 2 and 3.
        int i = Integer.parseInt(groupsNum) + 1;
        GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
        groupsBean.setGroupID(String.valueOf(1));
        groupsBean.setGoodsName(orderModel.getGoodsName());
        groupsBean.setGoodsAmount(orderModel.getGoodsTotalAmount());
        groupsBean.setGoodsSize(goodsGroupModels.get(0).getGoodsSize());
        // Per-piece weight: total weight "12" with amount "4" gives "3.0"; an amount of "0" gives
        // "Infinity" or "NaN" from the double division.
        groupsBean.setGoodsWeight(String.valueOf(Double.parseDouble(orderModel.getGoodsTotalWeight()) / Double.parseDouble(orderModel.getGoodsTotalAmount())));
        groupBeans.add(groupsBean);
        // True when groupsNum is at least 1; with "0" only the totals group is created.
        if (2 <= i) {
            for (int j = 1; j < i; j++) {
                GetExpUpdateOrderReq.GroupsBean groupsBean1 = new GetExpUpdateOrderReq.GroupsBean();
                groupsBean1.setGroupID(String.valueOf(j + 1));
                groupsBean1.setGoodsAmount("0");
                groupsBean1.setGoodsSize("0*0*0");
                groupsBean1.setGoodsWeight("0");
                groupBeans.add(groupsBean1);
            }
        }
    }

    private void updateTotalText() {
        tvCount.setText(getString(R.string.total_weight) + orderModel.getGoodsTotalAmount() + "件");
        tvWeight.setText(getString(R.string.total_weight) + orderModel.getGoodsTotalWeight() + "kg");
    }

    private void refreshGroupViews() {
        // Rows and maps are rebuilt from scratch, so indexes restart at 0 and match groupBeans;
        // text typed but not yet submitted is lost.
        groupsLayout.removeAllViews();
        inflater = LayoutInflater.from(this);
        textViewByIndex = new HashMap<>();
        tempTextViewByIndex = new HashMap<>();
        indexByImageView = new HashMap<>();
        for (int i = 0; i < groupBeans.size(); i++) {
            addGroupView(i);
        }

    }

    private void addGroupView(int index) {
        // The view added to groupsLayout is the one with id ll_content, which is the LinearLayout
        // GoodsRow later gets back through getChildAt.
        View v = inflater.inflate(R.layout.exp_item_group, null);
        LinearLayout cLayout = (LinearLayout) v.findViewById(R.id.ll_content);
        TextView tvId = (TextView) cLayout.findViewById(R.id.tv_group_id);
        TextView tvType = (TextView) cLayout.findViewById(R.id.tv_goods_type);
        ImageView ivClose = (ImageView) cLayout.findViewById(R.id.iv_delete);
        EditText etGoods = (EditText) cLayout.findViewById(R.id.et_goods_name);
        EditText etCount = (EditText) cLayout.findViewById(R.id.et_count);
        EditText etWeight = (EditText) cLayout.findViewById(R.id.et_weight);
        // By id, et_long, et_width and et_height receive parts 0, 1 and 2 of the size string, the
        // same ids GoodsRow reads as long, width and height; the local names differ from the ids.
        EditText etWidth = (EditText) cLayout.findViewById(R.id.et_long);
        EditText etHeight = (EditText) cLayout.findViewById(R.id.et_width);
        EditText etLong = (EditText) cLayout.findViewById(R.id.et_height);
        etWeight.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // keeps at most one digit after the decimal point
            @Override
            public void afterTextChanged(Editable s) {
                String st = s.toString();
                // Trace for "2.35": the dot is at 1, two digits follow, so delete(3, 4) removes
                // the '5' and leaves "2.3". With no dot or a leading dot (index 0 or less) the
                // text is left alone, so ".35" is not trimmed. Editing inside afterTextChanged
                // calls the watcher again, so "2.345" becomes "2.35" and then "2.3".
                int index = st.indexOf(".");
                if (index <= 0) {
                } else if (s.length() - index - 1 <= 1) {
                } else {
                    s.delete(index + 1 + 1, index + 1 + 2);
                }
            }
        });
        // Appended at the end, which matches the index only because rows are added in index order.
        groupsLayout.addView(cLayout);
        GetExpUpdateOrderReq.GroupsBean groupsBean = groupBeans.get(index);
        // The expected id is position + 1; a bean whose id differs is renumbered, for example id
        // "3" at position 1 becomes "2".
        String tempGroupId = index + 1 + "";
        if (StringUtils2.equals(groupsBean.getGroupID(), tempGroupId)) {
            tvId.setText("组" + groupsBean.getGroupID());
        } else {
            groupsBean.setGroupID(tempGroupId);
            tvId.setText("组" + tempGroupId);
        }
        etGoods.setText(groupsBean.getGoodsName());
        etCount.setText(groupsBean.getGoodsAmount());
        etWeight.setText(groupsBean.getGoodsWeight());
        String goodsSize = groupsBean.getGoodsSize();
        // Splits on a literal asterisk; the size needs at least three parts, and "0*0*0" yields
        // three zeros.
        String[] split = goodsSize.split("\\*");
        etWidth.setText(split[0]);
        etHeight.setText(split[1]);
        etLong.setText(split[2]);
        // Any other type value leaves the text the layout already has.
        if (TextUtils.equals(groupsBean.getGoodsType(), "common")) {
            tvType.setText("普通类型");
        } else if (TextUtils.equals(groupsBean.getGoodsType(), "special")) {
            tvType.setText("特殊类型");
        }
        // Registered so the delete handler can find this row's title and position.
        textViewByIndex.put(index, tvId);
        indexByImageView.put(ivClose, index);
        // removes the group and shifts the indexes and titles of the following groups
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView ivClose = (ImageView) v;
                Integer integer = indexByImageView.get(ivClose);
                // Rows after the removed one move up by one, and their new title "组" + old
                // position equals new position + 1: deleting position 0 of three rows retitles the
                // rows at 1 and 2 as 组1 and 组2.
                int guessCount = groupBeans.size();
                for (int i = 0; i < guessCount; i++) {
                    if (integer < i) {
                        TextView tvId = textViewByIndex.get(i);
                        tvId.setText("组" + i);
                    }
                }
                // Bean, view and title entry at the same position are removed together so the
                // three stay aligned.
                GetExpUpdateOrderReq.GroupsBean removedBean = groupBeans.get(integer);
                groupBeans.remove(removedBean);
                groupsLayout.removeViewAt(integer);
                textViewByIndex.remove(integer);
                Set<ImageView> imageViews = indexByImageView.keySet();
                // put on an existing key only replaces its value, not the map's structure, so
                // iterating the key set while lowering positions stays valid.
                for (ImageView image : imageViews) {
                    Integer in = indexByImageView.get(image);
                    if (in > integer) {
                        indexByImageView.put(image, in - 1);
                    }
                }
                // Shifted keys go into a separate map, because writing a new key into
                // textViewByIndex while iterating its key set would be a structural change during
                // iteration.
                Set<Integer> keys = textViewByIndex.keySet();
                for (Integer i : keys) {
                    TextView tv = textViewByIndex.get(i);
                    if (i > integer) {
                        tempTextViewByIndex.put(i - 1, tv);
                    } else {
                        tempTextViewByIndex.put(i, tv);
                    }
                }
                textViewByIndex.clear();
                textViewByIndex.putAll(tempTextViewByIndex);
                // The removed row's icon is dropped so later deletes no longer shift it.
                indexByImageView.remove(ivClose);
            }
        });

        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two type labels; submitModify turns the common_type text
                // into "common" and any other text into "special".
                String currentType = tvType.getText().toString();
                if (TextUtils.equals(currentType, getString(R.string.common_type))) {
                    tvType.setText(R.string.specail_type);
                } else {
                    tvType.setText(getString(R.string.common_type));
                }

            }
        });
    }

    private void updateOrder() {
        // Only row 0's dimensions are read, and goodsName and totalWeight come from submitModify,
        // so this must run after a submit. The order's total size becomes row 0's
        // long*width*height string, while the request carried the summed volume.
        GoodsRow goodsRow = new GoodsRow(0).invoke();
        orderModel.setGoodsName(goodsName);
        orderModel.setGoodsTotalWeight(String.valueOf(totalWeight));
        orderModel.setGoodsTotalSize(goodsRow.getGoodsLong() + "*" + goodsRow.getGoodswidth() + "*" + goodsRow.getGoodsHeight());
        modifyService.updateOrderReceiveModel(orderModel);
    }


    /**
     * Handles the reply to submitModify's post. Only a true result with non-null data reaches
     * saveModifyResult; every other path just shows a toast and leaves the screen open for another
     * try.
     */
    private final HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes> httpTask = new HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes>(this) {

        @Override
        public void onTrueMsg(GetExpUpdateOrderReq result, GetExpUpdateOrderRes body) {
            GetExpUpdateOrderRes.GetExpUpdateOrderResponse response = body.getBody();
            if (response == null) {
                ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                return;
            }
            boolean success = response.isResult();
            if (!success) {
                String msg = response.getRemark();
                // An empty remark falls back to UiMessages.requestDataFailed.
                ToastUtils.showToastSafe(StringUtils2.isEmpty(msg) ? UiMessages.requestDataFailed : msg);
                return;
            }
            GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean = response.getData();
            if (dataBean == null) {
                ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                return;
            } else {
                saveModifyResult(dataBean);
                return;
            }
        }

        @Override
        public void onFalseMsg(GetExpUpdateOrderReq result, GetExpUpdateOrderRes body) {
            String message = body.getMsg();
            ToastUtils.showToastSafe(StringUtils2.isEmpty(message) ? "请求错误" : message);
        }

        @Override
        public void onErrorMsg(GetExpUpdateOrderReq result) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }
    };

    private void addGroup() {
        int size = groupBeans.size();
        int tempTotalCount = Integer.parseInt(orderModel.getGoodsTotalAmount());
        GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
        // The new id is the current count + 1, so two rows give "3". Only the new row's view is
        // added, so unsaved text in the existing rows is kept.
        groupsBean.setGroupID(String.valueOf(groupBeans.size() + 1));

        groupsBean.setGoodsAmount("0");
        groupsBean.setGoodsSize("0*0*0");
        groupsBean.setGoodsWeight("0");
        groupBeans.add(groupsBean);
        addGroupView(groupBeans.size() - 1);
    }

    private void showGroupsDialog() {
        groupsDialog = new CustomDialog2(this);
        View v = LayoutInflater.from(this).inflate(R.layout.exp_dialog_groups, null);
        groupsDialog.setContentView(v);
        // Touching outside does not close the dialog; only its two buttons do.
        groupsDialog.setCanceledOnTouchOutside(false);
        TextView tvLose = (TextView) v.findViewById(R.id.tv_lose);
        TextView tvPlus = (TextView) v.findViewById(R.id.tv_plus);
        final EditText editText = (EditText) v.findViewById(R.id.et_num);
        tvLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // et_num must hold an integer; empty text makes parseInt throw.
                String trim = editText.getText().toString().trim();
                int num = Integer.parseInt(trim);
                // At 0 the field is disabled and a toast shown; from 1 the tap steps down to 0 and
                // only the next tap disables it. The plus button re-enables it.
                if (num <= 0) {
                    editText.setEnabled(false);
                    ToastUtils.showToastSafe(getString(R.string.is_min_team_set));
                } else {
                    editText.setEnabled(true);
                    editText.setText(--num + "");
                }

            }
        });
        tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = editText.getText().toString().trim();
                int num = Integer.parseInt(trim);
                editText.setEnabled(true);
                int i = Integer.parseInt(orderModel.getGoodsTotalAmount());
                editText.setText(++num + "");
            }
        });

        groupsDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupsDialog.dismiss();
            }
        });
        groupsDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed count is kept in groupsNum; zero or a negative count is rejected
                // and the dialog stays open.
                groupsNum = editText.getText().toString().trim();
                int groupCount = Integer.parseInt(groupsNum);
                if (groupCount <= 0) {
                    ToastUtils.showToastSafe(getString(R.string.please_bigger_than_zero));
                } else {
                    // Replaces every current row, including text typed but not yet submitted, with
                    // blank groups.
                    resetGroups(groupsNum);
                    refreshGroupViews();
                    groupsDialog.dismiss();
                }
            }
        });
        groupsDialog.show();
    }

    private void resetGroups(String groupsNum) {
        // For "3" this gives ids 1, 2 and 3, all blank, unlike initGroupsFromTotal, which adds an
        // extra row filled from the totals.
        groupBeans.clear();
        int groups = Integer.parseInt(groupsNum);
        for (int i = 0; i < groups; i++) {
            GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
            groupsBean.setGroupID(String.valueOf(i + 1));
            groupsBean.setGoodsAmount("0");
            groupsBean.setGoodsSize("0*0*0");
            groupsBean.setGoodsWeight("0");
            groupBeans.add(groupsBean);
        }
    }

    private void submitModify() {
        GetExpUpdateOrderReq orderReq = new GetExpUpdateOrderReq();
        GetExpUpdateOrderReq.GetExpUpdateOrderRequest orderRequest = new GetExpUpdateOrderReq.GetExpUpdateOrderRequest();
        GetExpUpdateOrderReq.GoodsInfoBean goodsInfoBean = new GetExpUpdateOrderReq.GoodsInfoBean();
        // The totals restart at zero on each submit so repeated taps do not accumulate.
        int totalCount = 0;
        double sumWeight = 0;
        totalWeight = 0;
        totalVolume = 0;


        for (int i = 0; i < groupBeans.size(); i++) {
            // Reads row i from child i of groupsLayout, relying on the alignment with groupBeans.
            GoodsRow goodsRow = new GoodsRow(i).invoke();
            String goodsLong = goodsRow.getGoodsLong();
            String goodswidth = goodsRow.getGoodswidth();
            String goodsHeight = goodsRow.getGoodsHeight();
            String goodsName = goodsRow.getGoodsName();
            String goodsCount = goodsRow.getGoodsCount();
            String goodsWeight = goodsRow.getGoodsWeight();
            TextView tv_goods_type = goodsRow.getTv_goods_type();

            // The first invalid row stops the submit and no request is sent, but earlier rows have
            // already replaced their beans and added to the totals; the next submit resets the
            // totals.
            if (!checkGoodsInfo(goodsLong, goodswidth, goodsHeight, goodsName, goodsCount, goodsWeight)) {
                ToastUtils.showToastSafe(getString(R.string.please_full_infomation));
                return;
            }
            if (i == 0) {
                this.goodsName = goodsName;
                goodsInfoBean.setGoodsName(this.goodsName);
            }
            double weight = 0;
            // Once checkGoodsInfo has passed, weight and count are non-empty, so both are parsed;
            // a count such as "2.5" makes parseInt throw.
            if (TextUtils.isEmpty(goodsWeight)) {
                weight = 0;
            } else {
                weight = Double.parseDouble(goodsWeight);
            }
            sumWeight += weight;
            int tempAmount = 0;
            if (TextUtils.isEmpty(goodsCount)) {
                tempAmount = 0;
            } else {
                tempAmount = Integer.parseInt(goodsCount);
            }
            totalCount += tempAmount;
            // dimensions are in centimetres, the volume in cubic metres
            totalVolume += Double.parseDouble(goodsLong) * Double.parseDouble(goodswidth) * Double.parseDouble(goodsHeight) * tempAmount
                    / 1E06;
            // Weight is per piece: a count of 3 with weight 2.5 adds 7.5.
            totalWeight += tempAmount * weight;
            GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
            groupsBean.setGroupID(i + 1 + "");
            groupsBean.setGoodsName(goodsName);
            groupsBean.setGoodsAmount(goodsCount);
            groupsBean.setGoodsWeight(goodsWeight);
            groupsBean.setGoodsType(TextUtils.equals(tv_goods_type.getText(), getString(R.string.common_type)) ? "common" : "special");
            groupsBean.setGoodsSize(goodsLong + "*" + goodswidth + "*" + goodsHeight);
            // Replaces the bean with what the screen shows, renumbering ids 1 to n in row order.
            groupBeans.set(i, groupsBean);
        }
        goodsInfoBean.setGoodsTotalWeight(String.valueOf(totalWeight));
        goodsInfoBean.setGoodsTotalAmount(String.valueOf(totalCount));
        // Rounded to two decimals, so 0.12 is sent as "0.12".
        goodsInfoBean.setGoodsTotalSize(String.format("%.2f", totalVolume));
        goodsInfoBean.setGroups(groupBeans);
        orderRequest.setEmpCode(currentUser.getEmpid());
        orderRequest.setEmpPhone(currentUser.getMobile());
        orderRequest.setOrderID(orderModel.getOrderID());
        orderRequest.setCompanyCode(currentUser.getCompany());
        orderRequest.setUpdateTime(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
        orderRequest.setGoodsInfo(goodsInfoBean);
        // Fee, service and receiver are copied from the stored order; only the goods info comes
        // from the rows.
        GetExpUpdateOrderReq.FeeBean feeBean = new GetExpUpdateOrderReq.FeeBean();
        feeBean.setPaymentMethod(orderModel.getPaymentMethod());
        feeBean.setTotalCost("");
        GetExpUpdateOrderReq.ServiceBean serviceBean = new GetExpUpdateOrderReq.ServiceBean();
        serviceBean.setShippingMethod(orderModel.getSendType());
        serviceBean.setIsElevator(orderModel.getIsElevator());
        serviceBean.setFloorsCount(orderModel.getFloorsCount());
        GetExpUpdateOrderReq.ReceiverBean receiverBean = new GetExpUpdateOrderReq.ReceiverBean();
        receiverBean.setName(orderModel.getRecName());
        receiverBean.setPhone(orderModel.getRecPhone());
        receiverBean.setMobile(orderModel.getRecMobile());
        receiverBean.setCompany(orderModel.getRecCompany());
        receiverBean.setCity(orderModel.getRecCity());
        receiverBean.setAddress(orderModel.getRecAddress());
        orderRequest.setFee(feeBean);
        orderRequest.setService(serviceBean);
        orderRequest.setReceiver(receiverBean);
        orderReq.setData(orderRequest);
        // Asynchronous; the reply arrives in httpTask and the screen stays open until then.
        httpTask.sendPostStringAsyncRequest("C203", orderReq, true);
    }

    private boolean checkGoodsInfo(String goodsLong, String goodswidth, String goodsHeight,
            String goodsName, String goodsCount, String goodsWeight) {
        // Weight is rejected when empty or numerically zero, so "0.0" also fails, and non-numeric
        // text makes parseDouble throw.
        if (TextUtils.isEmpty(goodsWeight) || Double.parseDouble(goodsWeight) == 0) {
            return false;
        } else if (TextUtils.isEmpty(goodsLong) || TextUtils.isEmpty(goodswidth) || TextUtils.isEmpty(goodsHeight)) {
            return false;
        } else if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsCount) || TextUtils.isEmpty(goodsWeight)) {
            return false;
        }
        // Dimensions, name and count are compared as text, so only exactly "0" fails here and
        // "0.0" passes.
        if (TextUtils.equals(goodsLong, "0") || TextUtils.equals(goodswidth, "0") || TextUtils.equals(goodsHeight, "0")) {
            return false;
        } else if (TextUtils.equals(goodsName, "0") || TextUtils.equals(goodsCount, "0") || TextUtils.equals(goodsWeight, "0")) {
            return false;
        }
        return true;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right:
                    // The right id is topRightView, which initTopBar wired to this listener.
                    popupWindow.showAsDropDown(topRightView);
                    setWindowAlpha(0.4f);
                    break;
                case R.id.ll_add_groups:
                    addGroup();
                    popupWindow.dismiss();
                    break;
                case R.id.ll_replay_groups:
                    showGroupsDialog();
                    popupWindow.dismiss();
                    break;
                case R.id.tv_commit_modify:
                    // The list is empty after deleting every row or when no stored groups were
                    // loaded.
                    if (ListUtils2.isEmpty(groupBeans)) {
                        ToastUtils.showToastSafe(getString(R.string.team_cant_null));
                        return;
                    }
                    submitModify();
                    break;
            }
        }
    };

    private void saveModifyResult(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean) {
        String operationTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        // The local order takes the submitted totals only once the server has accepted them, and
        // before the reply's fields are written on top of it.
        updateOrder();
        // The reply data is written first; then the stored groups for the order are deleted and
        // each current bean is inserted again, so rows removed on screen do not remain in storage.
        queryService.updateReceiverOrderGoodsInfo(dataBean, orderModel.getOrderID(), operationTime);
        queryService.deleteGroupsByOrderId(orderModel.getOrderID());
        for (GetExpUpdateOrderReq.GroupsBean groupsBean : groupBeans) {
            queryService.addAndUpdateGoodsGroupsInfo(groupsBean, orderModel.getOrderID(), groupsBean.getGoodsName(), operationTime);
        }
        // The screen closes only after the local writes are done.
        finish();
    }

    /**
     * Snapshot of one row's trimmed field text; each field stays null until invoke has run.
     */
    private class GoodsRow {
        private int index;
        private String goodsLong;
        private String goodswidth;
        private String goodsHeight;
        private String goodsName;
        private String goodsCount;
        private String goodsWeight;
        private TextView tv_goods_type;

        public GoodsRow(int index) {
            this.index = index;
        }

        public TextView getTv_goods_type() {
            return tv_goods_type;
        }

        public String getGoodsLong() {
            return goodsLong;
        }

        public String getGoodswidth() {
            return goodswidth;
        }

        public String getGoodsHeight() {
            return goodsHeight;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public GoodsRow invoke() {
            // The index must be a current child position; otherwise getChildAt returns null and
            // the cast view throws on the next call.
            LinearLayout childAt = (LinearLayout) groupsLayout.getChildAt(index);
            EditText etName = (EditText) childAt.findViewById(R.id.et_goods_name);
            EditText etCount = (EditText) childAt.findViewById(R.id.et_count);
            EditText etWeight = (EditText) childAt.findViewById(R.id.et_weight);
            EditText etLong = (EditText) childAt.findViewById(R.id.et_long);
            EditText etWidth = (EditText) childAt.findViewById(R.id.et_width);
            EditText etHeight = (EditText) childAt.findViewById(R.id.et_height);
            tv_goods_type = (TextView) childAt.findViewById(R.id.tv_goods_type);
            goodsLong = etLong.getText().toString().trim();
            goodswidth = etWidth.getText().toString().trim();
            goodsHeight = etHeight.getText().toString().trim();
            goodsName = etName.getText().toString().trim();
            goodsCount = etCount.getText().toString().trim();
            goodsWeight = etWeight.getText().toString().trim();
            return this;
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha 0.0-1.0
     */
    private void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The alpha applies to the whole activity window behind the popup.
        wlp.alpha = alpha;
        window.setAttributes(wlp);
    }
}
