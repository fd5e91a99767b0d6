/*
 * Collects a shipment's goods type, weight, optional length/width/height and inspection photos in
 * a bottom sheet, then hands them to a caller-supplied listener. onCreateDialog reads the
 * arguments and builds the view; initView and initData wire the widgets; the buttons adjust the
 * weight or toggle volume weighing. btnSure validates the input and may replace the weight with a
 * volumetric weight. It then either calls the listener at once or first asks
 * RebuildCalMarkingPayManager for a marking fee, whose success callback rebuilds the marking JSON
 * and then calls the listener. Photos come back through onActivityResult and are compressed and
 * appended to mPhotographModelNews, the list shared by the image grid and the listener.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.ui.view.InputFilterMinMax;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.MarkingInfoBean;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;
import com.prisalin.ralvodex.receivescan.adapter.ImageAdapter;
import com.prisalin.ralvodex.receivescan.rebuild.adapter.GoodsInfoAdapter;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeRes;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 设置物品信息
 */
public class SetGoodsInfoDialogFragment extends BottomSheetDialogFragment implements RebuildCalMarkingPayManager.OnGetCalMarkingPayLister {

    /**
     * Request code given to startActivityForResult in photograph() and matched again in
     * onActivityResult, so both sides read this one field.
     */
    private int PHOTOGRAPH = 106;
    private ImageAdapter imageAdapter;
    private ImageView iv_close;
    private RecyclerView rv_goods_type;
    private ImageView iv_weight_delete;
    private CursorEndEditText et_weight;
    private ImageView iv_weight_add;
    private Button btn_weight_by_volume;
    private RelativeLayout ll_weight_by_volume;
    private CursorEndEditText et_length;
    private CursorEndEditText et_width;
    private CursorEndEditText et_height;
    private TextView tv_tip;
    private RecyclerView rv_select_image;
    private RelativeLayout rl_inspect_piece;
    private TextView tv_line;
    private Button btn_sure;
    private TextView check;


    private GoodsInfoAdapter goodsInfoAdapter;
    private InspectionPieceManager mInspectionPieceManager;
    private DecimalFormat doubleFormat;

    /**
     * Set in btnSure and read again in onGetCalMarkingPaySuccess, so the asynchronous fee callback
     * reports the type chosen at confirm time.
     */
    private TypeTag selTypeTag;
    private TypeTag goodsInfo;
    private String comeFrom;
    /**
     * Filled by btnSure. The three dimensions stay empty strings unless volume weighing is on, and
     * weight may be replaced by the volumetric weight.
     */
    private String length, width, height, weight;
    private String photoPathss;

    //是否开启了体积计重
    private boolean isOpenWeightByVolume = false;
    /**
     * Taken from the sheet container in onCreateDialog; onStart and closeDialog both drive the
     * sheet through it, so it must be set first.
     */
    private BottomSheetBehavior<View> mBehavior;
    /**
     * Its results come back to this fragment through the OnGetCalMarkingPayLister callbacks
     * registered in onCreateDialog.
     */
    private RebuildCalMarkingPayManager calMarkingPayManager;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);//BottomSheetDialogFragment底部弹窗的创建和弹出
        View view = View.inflate(getContext(), R.layout.fragment_set_goods_info, null);//通过依赖填充弹出的界面
        dialog.setContentView(view);
        // The behavior belongs to the container that wraps the inflated view, so setContentView
        // must run before this call or getParent() has no sheet.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The fragment must be created with an arguments Bundle, or getArguments() is null and
        // this line throws; absent keys just leave null values or false.
        comeFrom = getArguments().getString("comeFrom");
        goodsInfo = getArguments().getParcelable("goodsInfo");
        mWeight = getArguments().getString("mWeight");
        mLengtht = getArguments().getString("mLengtht");
        mWidth = getArguments().getString("mWidth");
        mHeight = getArguments().getString("mHeight");
        mMarkingInfos = getArguments().getString("markingInfos");
        isCanShowPhotoLook = getArguments().getBoolean("isCanShowPhotoLook",false);
        // May be null here; initData replaces a null list, or one with at most one entry, with the
        // list from initImgs.
        mPhotographModelNews = getArguments().getParcelableArrayList("photographModelNews");
        calMarkingPayManager = new RebuildCalMarkingPayManager(getActivity());
        calMarkingPayManager.setModifyOrderTypeLister(this);

        // Slides the freshly inflated content up into place before the widgets are wired.
        slideToUp(view);

        initView(view);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //弹窗背景透明
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // getDialog() is the BottomSheetDialog built in onCreateDialog. design_bottom_sheet is the
        // Material container whose default background is replaced with a transparent one.
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //展开弹窗
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * controller to pop window
     *
     * @param view
     */
    public void slideToUp(View view) {
        // The Y offset starts at 1.0 of the view's own height and ends at 0, with X unchanged, so
        // the content rises from one full height below its place.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        rv_goods_type = view.findViewById(R.id.rv_goods_type);
        iv_weight_delete = view.findViewById(R.id.iv_weight_delete);
        et_weight = view.findViewById(R.id.et_weight);
        iv_weight_add = view.findViewById(R.id.iv_weight_add);
        btn_weight_by_volume = view.findViewById(R.id.btn_weight_by_volume);
        ll_weight_by_volume = view.findViewById(R.id.ll_weight_by_volume);
        et_length = view.findViewById(R.id.et_length);
        et_width = view.findViewById(R.id.et_width);
        et_height = view.findViewById(R.id.et_height);
        tv_tip = view.findViewById(R.id.tv_tip);
        rv_select_image = view.findViewById(R.id.rv_select_image);
        rl_inspect_piece = view.findViewById(R.id.rl_inspect_piece);
        tv_line = view.findViewById(R.id.tv_line);
        btn_sure = view.findViewById(R.id.btn_sure);
        check = view.findViewById(R.id.check);
        // Runs last because initData uses every view looked up above.
        initData();
    }

    private void initClick() {
        // Each listener runs its action first and then reports the click to the Sensors analytics
        // helper.
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_weight_delete.setOnClickListener(v -> {
            weightDelete();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_weight_add.setOnClickListener(v -> {
            weightAdd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_weight_by_volume.setOnClickListener(v -> {
            weightByVolume();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_tip.setOnClickListener(v -> {
            //去查看案例说明
            toTip();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private Context mContext;
    private ArrayList<PhotographModelNew> mPhotographModelNews;

    private void initData() {
        mContext = getActivity();
        doubleFormat = new DecimalFormat("0.00");
        // For the "PaperSheet" origin the photo section is hidden and neither
        // mInspectionPieceManager nor imageAdapter is created, so both stay null; btnSure skips
        // the inspection check under the same condition.
        if (!"PaperSheet".equals(comeFrom)) {
            tv_line.setVisibility(View.VISIBLE);
            // In photo-look mode the inspection block is hidden, but the adapter and photo list
            // are still set up below.
            if (isCanShowPhotoLook) {
                rl_inspect_piece.setVisibility(View.GONE);
            }else {
                rl_inspect_piece.setVisibility(View.VISIBLE);
            }
            mInspectionPieceManager = new InspectionPieceManager(mContext);
            imageAdapter = new ImageAdapter(mContext);
            rv_select_image.setAdapter(imageAdapter);
            rv_select_image.setLayoutManager(new GridLayoutManager(mContext, 3));//定义表格为三列
            // A missing list, or one with one entry or fewer, is replaced by whatever initImgs
            // supplies; a longer list passed in is kept as is.
            if (!CommonUtil.notNull(mPhotographModelNews) || mPhotographModelNews.size() <= 1) {
                mPhotographModelNews = mInspectionPieceManager.initImgs();
            }

            imageAdapter.setDatas(mPhotographModelNews);
            imageAdapter.setOnPicClickListener(new ImageAdapter.OnPicClickListener() {
                @Override
                public void onPicClick() {
                    photograph();
                }

                @Override
                public void onDelPicClick(PhotographModelNew pmn, int pos) {
                    // Removes by adapter position from the shared list, then hands the list back
                    // so the grid redraws.
                    mPhotographModelNews.remove(pos);
                    imageAdapter.setDatas(mPhotographModelNews);
                }
            });
        } else {
            tv_line.setVisibility(View.GONE);
            rl_inspect_piece.setVisibility(View.GONE);
        }

        // The weight field is capped at 60 with its own message, and each dimension is limited to
        // 1–999.
        InputFilter[] weightfilters = {new NumberFilter(60, "重量不能超过60kg")};
        InputFilter[] lengthFilters = {new InputFilterMinMax("1", "999", "只能输入1-999")};
        et_weight.setFilters(weightfilters);//设置重量的输入类型显示，不超过60kg
        et_length.setFilters(lengthFilters);//设置长度的显示，不能设置为0
        et_width.setFilters(lengthFilters);//设置宽度的显示，不能设置为0
        et_height.setFilters(lengthFilters);//设置高度的显示，不能设置为0

        // Uses the passed-in weight when there is one, otherwise starts at 1.00.
        et_weight.setText(CommonUtil.notNull(mWeight) ? mWeight : "1.00");//初始化重量为1.00
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_goods_type.setLayoutManager(gridLayoutManager);//定义表格为四列

        // goodsInfo is the type shown as preselected; btnSure later reads whatever the adapter
        // holds as its selection.
        goodsInfoAdapter = new GoodsInfoAdapter(getContext(), TypeTagHelper.getExpressTpyeList(), goodsInfo);
        rv_goods_type.setAdapter(goodsInfoAdapter);

        //是否满足送检件
        if (CommonUtil.isInspectPiece(null, 3)) {
            // setCompoundDrawables needs the drawable's bounds already set, so they are sized to
            // its minimum size before it is placed to the right of the label.
            Drawable drawable = getResources().getDrawable(R.drawable.rebuild_red_stars);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check.setCompoundDrawables(null, null, drawable, null);
        }

        // The volume section is shown and prefilled only when all three dimensions arrive.
        // isOpenWeightByVolume is not changed here, so btnSure reads these fields only after the
        // toggle is switched on.
        if (CommonUtil.notNull(mLengtht) && CommonUtil.notNull(mWidth) && CommonUtil.notNull(mHeight)) {
            ll_weight_by_volume.setVisibility(View.VISIBLE);
            et_length.setText(mLengtht);
            et_width.setText(mWidth);
            et_height.setText(mHeight);
        } else {
            ll_weight_by_volume.setVisibility(View.GONE);
        }

        // Only the insured value is read from the marking JSON. insuredValue stays 0.0 when there
        // is no JSON or no INSURED entry, and btnSure then skips the fee request.
        if (CommonUtil.notNull(mMarkingInfos)) {
            Gson gson = new Gson();
            MarkingInfoBean markingInfoBean = gson.fromJson(mMarkingInfos, MarkingInfoBean.class);
            if (CommonUtilRebuild.notNull(markingInfoBean)) {
                MarkingInfoBean.INSUREDBean insuredBean = markingInfoBean.getINSURED();
                if (CommonUtilRebuild.notNull(insuredBean)) {
                    insuredValue = insuredBean.getValue();
                }
            }
        }
    }


    private void photograph() {
        MobclickAgent.onEvent(mContext, "checkexpress_click");
        Intent intent;
        // Device models whose name contains "MX" use PhotographForSignActivity and all others use
        // CameraActivity; both report back under the PHOTOGRAPH request code.
        if (Build.MODEL.contains("MX")) {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        }else {
            intent = new Intent(mContext, CameraActivity.class);
        }
        startActivityForResult(intent, PHOTOGRAPH);
    }

    private void showPhoto(Intent data) {
        // Acts only when the result carries isPhotoed=true and the returned path names an existing
        // file; otherwise a failure toast is shown, or nothing happens.
        if (data.getBooleanExtra("isPhotoed", false)) {
            photoPathss = data.getStringExtra("photoPathss");
            if (!TextUtils.isEmpty(photoPathss) && new File(photoPathss).exists()) {
                File file = new File(photoPathss);
                // Compresses to at most 320×240 JPEG at quality 75, written into the public
                // Pictures directory; the compressed file, not the original, is decoded below.
                File photo = new Compressor.Builder(mContext).setMaxWidth(320f).setMaxHeight(240f).setQuality(75).
                        setCompressFormat(Bitmap.CompressFormat.JPEG).
                        setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).build().
                        compressToFile(file);
                Bitmap bitmap = PictureUtils.decodeBitmap(photo);
                // Appends to the end of the shared list, so new photos always follow those already
                // shown.
                mPhotographModelNews.add(mInspectionPieceManager.transPhotoModel(bitmap, "", ""));

                imageAdapter.setDatas(mPhotographModelNews);
                // The bitmap is recycled as soon as the model is built, so the model must not keep
                // drawing from this Bitmap afterwards.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            } else {
                UIUtils.showToastSafe("图片加载失败");
            }
        }
    }

    private void closeDialog() {
        // Closes by hiding the sheet through its behavior rather than calling dismiss directly.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    //点击事件
    private void weightDelete() {
        // Subtracts 1 and writes the result back only if it stays above 0. For example 1.50
        // becomes 0.50, but 1.00 gives 0, so the field is left unchanged and no toast appears. An
        // empty or non-positive value shows the toast.
        String weightStr = et_weight.getText().toString().trim();
        if (StringUtils.isEmpty(weightStr)) {
            UIUtils.notRepeatToast("请重新输入正确的运费");
        } else {
            double d = Double.parseDouble(weightStr);
            if (d > 0) {
                d = d - 1;
                if (d > 0) {
                    et_weight.setText(doubleFormat.format(d) + "");
                }
            } else {
                UIUtils.notRepeatToast("请重新输入正确的运费");
            }
        }
    }

    private void weightAdd() {
        String weightStr = et_weight.getText().toString().trim();
        // An empty field becomes 1.00. Otherwise 1 is added unless that exceeds 60: 59.00 becomes
        // 60.00, while 59.50 would give 60.50, so it stays 59.50 and the toast is shown.
        double d = 1d;
        if (!StringUtils.isEmpty(weightStr)) {
            double current = Double.parseDouble(weightStr);
            d = current + 1d;
            if (d > 60d) {
                UIUtils.notRepeatToast("重量不能超过60kg");
                d = current;
            }
        }
        et_weight.setText(doubleFormat.format(d) + "");
    }

    private void weightByVolume() {
        //按体积计重
        if (isOpenWeightByVolume) {
            //切换按重量计费
            btn_weight_by_volume.setTextColor(mContext.getResources().getColor(R.color.color_99));
            // Switching off also clears the three dimensions; switching on only shows the section
            // and keeps any text already there.
            isOpenWeightByVolume = false;
            ll_weight_by_volume.setVisibility(View.GONE);
            et_length.setText(""); //清空数据
            et_width.setText("");
            et_height.setText("");
        } else {
            btn_weight_by_volume.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
            isOpenWeightByVolume = true;
            ll_weight_by_volume.setVisibility(View.VISIBLE);
        }
    }

    //案例说明
    private void toTip() {
        // mInspectionPieceManager exists only when the origin is not "PaperSheet"; it is created
        // in initData.
        mInspectionPieceManager.toExampleDiagram();
    }

    //信息填写完毕，回填数据
    private boolean isCanShowPhotoLook;
    private String mMarkingInfos;
    private String mWeight;
    private String mLengtht;
    private String mWidth;
    private String mHeight;
    private double insuredValue = 0.0d;
    /**
     * Checks run in a fixed order: inspection photos, goods type, weight, volume, insured fee, and
     * only then the listener. Any failing step returns early and leaves the dialog open.
     */
    private void btnSure() {
        boolean isMust;
        if (!isCanShowPhotoLook && !"PaperSheet".equals(comeFrom)){
            // Outside photo-look mode and the "PaperSheet" origin, the inspection manager checks
            // the photo list; a true result stops the confirm here.
            isMust = mInspectionPieceManager.isShowInspectDialog(null, mPhotographModelNews,3);
            if (isMust) {
                return;
            }
        }
        //设置物品类型
        selTypeTag = goodsInfoAdapter.getSelTypeTag();
        // A goods type must be selected in the grid before anything is returned.
        if (!CommonUtil.notNull(selTypeTag)) {
            UIUtils.showToastSafe("请选择物品类型");
            return;
        }
        //设置重量
        weight = et_weight.getText().toString();
        if (!CommonUtil.notNull(weight)) {
            UIUtils.showToastSafe("请输入重量信息");
            return;
        }

        //设置长宽高
        length = isOpenWeightByVolume ? et_length.getText().toString() : "";
        width = isOpenWeightByVolume ? et_width.getText().toString() : "";
        height = isOpenWeightByVolume ? et_height.getText().toString() : "";

        // Volumetric weight is l×w×h/8000; for example 40×30×20 = 24000/8000 = 3.0. Above 60 the
        // order is refused and weightByVolume() switches the toggle off, which hides and clears
        // the fields. If the volume exceeds the entered weight, e.g. 2.00, the weight becomes
        // "3.0", formatted to one decimal in the default locale.
        if (!StringUtils.isEmpty(length) && !StringUtils.isEmpty(width) && !StringUtils.isEmpty(height) && !StringUtils.isEmpty(weight)) {
            double volume = Double.parseDouble(length) * Double.parseDouble(width) * Double.parseDouble(height) / 8000;
            if (volume > 60) {
                UIUtils.showToastSafe("体积过大，不支持打单！");
                weightByVolume();
                return;
            }
            if (volume > Double.parseDouble(weight)) {
                weight = String.format("%.1f", volume);
            }
        }

        // When the marking JSON mentions INSURED with a positive value, the fee is requested with
        // that value and the selected type. The listener is then called from
        // onGetCalMarkingPaySuccess instead of here.
        if (CommonUtil.notNull(mMarkingInfos) && mMarkingInfos.contains("INSURED")) {
            if (insuredValue > 0) {
                calMarkingPayManager.getCalMarkingPay(null, null,false,
                        String.valueOf(insuredValue), selTypeTag.getType());
                return;
            }
        }

        // Without a registered listener nothing is returned and the dialog stays open.
        if (onSetGoodsInfoLister != null) {
            onSetGoodsInfoLister.setGoodsInfo(selTypeTag, weight, length, width, height,mPhotographModelNews,mMarkingInfos);
            closeDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not consulted; showPhoto decides on the isPhotoed extra instead.
        if (requestCode == PHOTOGRAPH) {
            if (CommonUtil.notNull(data)) {
                showPhoto(data);
            }
        }
    }

    private OnSetGoodsInfoLister onSetGoodsInfoLister;

    /**
     * Must be registered before the user confirms, since both btnSure and the fee callback return
     * data only through it.
     */
    public void setGoodsInfoBack(OnSetGoodsInfoLister onGoodsInfoLister) {
        this.onSetGoodsInfoLister = onGoodsInfoLister;
    }

    public interface OnSetGoodsInfoLister {
        /**
         * weight may be the volumetric value, the dimensions are empty when volume weighing is
         * off, and markingInfos is either the original string or the one rebuilt after the fee
         * request.
         */
        void setGoodsInfo(TypeTag typeTag, String weight, String length, String width, String height, ArrayList<PhotographModelNew> photographModelNews,String markingInfos);
    }

    @Override
    public void onGetCalMarkingPaySuccess(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean data) {
        // Starts from the original marking string and, if it parses, rebuilds JSON from five keys
        // only: RETURN, COLD-CHAIN as a fixed literal, DF, INSURED and COD, each followed by a
        // comma. Other keys in the original are not carried over. With only INSURED present,
        // "\"INSURED\":{...}," becomes "{\"INSURED\":{...}}".
        String getMarkingInfos = mMarkingInfos;
        Gson gson = new Gson();
        StringBuilder stringBuilder = new StringBuilder();
        MarkingInfoBean markingInfoBean = gson.fromJson(mMarkingInfos, MarkingInfoBean.class);
        if (CommonUtilRebuild.notNull(markingInfoBean)) {
            MarkingInfoBean.RETURNBean returnBean = markingInfoBean.getRETURN();
            if (CommonUtilRebuild.notNull(returnBean)) {
                stringBuilder.append("\"RETURN\": ").append(gson.toJson(returnBean)).append(",");
            }
            if (CommonUtilRebuild.notNull(markingInfoBean.getColdchainBean())) {
                stringBuilder.append(" \"COLD-CHAIN\": {\n" +
                        "    \"type\": \"cold-chain\"\n" +
                        "  },");
            }

            MarkingInfoBean.DFBean dfBean = markingInfoBean.getDF();
            if (CommonUtilRebuild.notNull(dfBean)) {
                stringBuilder.append("\"DF\":").append(gson.toJson(dfBean)).append(",");
            }

            MarkingInfoBean.INSUREDBean insuredBean = markingInfoBean.getINSURED();
            if (CommonUtilRebuild.notNull(insuredBean)) {
                // The insured fee from the response becomes the entry's pay; with no response data
                // the pay is 0.0.
                insuredBean.setPay(CommonUtil.notNull(data)?data.getInsuredFee().doubleValue():0.0d);
                stringBuilder.append("\"INSURED\":").append(gson.toJson(insuredBean)).append(",");
            }
            MarkingInfoBean.CODBean codBean = markingInfoBean.getCOD();
            if (CommonUtilRebuild.notNull(codBean)) {
                stringBuilder.append("\"COD\":").append(gson.toJson(codBean)).append(",");
            }
            // Drops the trailing comma and wraps the entries in braces; when nothing was appended
            // the result is "{}".
            if (CommonUtil.notNull(stringBuilder) && stringBuilder.length() > 1) {
                //去除非法json带的逗号
                String tail = stringBuilder.substring(0, stringBuilder.length() - 1);
                getMarkingInfos = "{" + tail + "}";
            }
            else {
                getMarkingInfos = "{}";
            }
        }
        // Reports the type, weight and dimensions that btnSure stored before it started the fee
        // request.
        if (onSetGoodsInfoLister != null) {
            onSetGoodsInfoLister.setGoodsInfo(selTypeTag, weight, length, width, height,mPhotographModelNews,getMarkingInfos);
            closeDialog();
        }
    }

    @Override
    public void onGetCalMarkingPayFail() {

    }
}
