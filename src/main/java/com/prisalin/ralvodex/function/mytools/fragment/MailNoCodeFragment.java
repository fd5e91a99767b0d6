/*
 * Shows a server-supplied image for one mail number in a zoomable view, under a watermark built
 * from the current user's company, employee and mobile values. Each time the fragment becomes
 * visible, it sets FLAG_SECURE on the activity window and records the viewing through
 * PicLookCountDao, or shows a limit dialog instead. It then either redraws the cached bitmap or
 * requests the image through mQueryExpressTask. The success callback decodes the Base64 payload,
 * keeps the bitmap for later visits and loads it with Glide.
 */
package com.prisalin.ralvodex.function.mytools.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.ZoomImageView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mytools.WaterMarkBg;
import com.prisalin.ralvodex.function.mytools.db.PicLookCountDao;
import com.prisalin.ralvodex.function.mytools.db.PicLookModel;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.MailNoCodeRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailNoCodeFragment extends BaseVisibilityFragment {

    private ZoomImageView mail_no_code;
    private TextView tv_water_mark;

    private UserInfo userInfo;
    /**
     * Decoded image from the last successful reply. While it is null, every visit sends a new
     * request.
     */
    private Bitmap bitmap;
    private String mailNo = "";
    public static final String MAIL_NO = "MAIL_NO";
    private PicLookCountDao picLookCountDao;
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Reused on every visible event: it is cleared, then given at most one entry for the current
     * mailNo before being passed to the DAO.
     */
    List<PicLookModel> picLookModelList = new ArrayList<>();
    private boolean first = true;

    /**
     * Stores the mail number under MAIL_NO in the arguments bundle, which initData reads back.
     */
    public static MailNoCodeFragment getInstance(String mailNo) {
        MailNoCodeFragment fragment = new MailNoCodeFragment();
        Bundle args = new Bundle();
        args.putString(MAIL_NO, mailNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mail_no_code = view.findViewById(R.id.mail_no_code);
        tv_water_mark = view.findViewById(R.id.tv_water_mark);
        picLookCountDao = new PicLookCountDao();
    }

    @Override
    protected void initData(Context context) {
        if (getArguments() != null) {
            mailNo = getArguments().getString(MAIL_NO);
        }
        userInfo = CommonUtil.getCurrentUser();
        List<String> list = new ArrayList<>();
        // Builds one watermark line from company, employee number and mobile, separated by single
        // spaces. getMailNoCode uses the same userInfo, so initData must run before it.
        list.add(userInfo.getCompany() + " " + userInfo.getEmpid() + " " + userInfo.getMobile());
        tv_water_mark.setBackgroundDrawable(new WaterMarkBg(context, list, 45, 13));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // FLAG_SECURE makes the system treat the window content as secure, which blocks
            // screenshots and display on non-secure screens. The flag is set on the whole activity
            // window and is never cleared in this class.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            picLookModelList.clear();
            // The limit is read from SPController and is 9999 when none is stored.
            int picLookCount = SPController.getInstance().getValueint("pic_look_count",9999);
            // The dialog appears once findByMailNoSize() reaches the limit minus one. With a limit
            // of 5, a value of 4 or more shows the dialog and writes no record. A value of 3
            // writes a record for mailNo stamped with the current time in dateFormatYMDHMS.
            if(picLookCountDao.findByMailNoSize() >= picLookCount - 1){
                DialogUtils.createPicLookCountDialog(context).show();
            }else{
                PicLookModel picLookModel = new PicLookModel();
                picLookModel.setMailNo(mailNo);
                picLookModelList.add(picLookModel);
                picLookCountDao.addOrUpdateList(picLookModelList, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
            }
            // This runs after either branch above, so the dialog does not stop the image from
            // being shown or requested. A cached bitmap is reloaded at 480 by 360 without a new
            // request.
            if (CommonUtil.notNull(bitmap) && CommonUtil.notNull(mail_no_code)) {
                Glide.with(context).load(bitmap).override(480, 360).error(R.drawable.errow_camear_img).into(mail_no_code);
            } else {
                getMailNoCode();
            }
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
    }

    /**
     * Uses the same request shape as the leave-message query but a different request code. The
     * result arrives in mQueryExpressTask.
     */
    private void getMailNoCode() {
        GoodTrackReq queryExpressReq = new GoodTrackReq();
        GoodTrackReq.GoodTrackRequest request = new GoodTrackReq.GoodTrackRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());
        request.setDeviceNo(userInfo.getDev1());
        request.setMailNo(mailNo);
        queryExpressReq.setData(request);
        mQueryExpressTask.sendPostJsonAsyncRequest("C473", queryExpressReq, true);
    }

    private final HttpTask<GoodTrackReq, MailNoCodeRes> mQueryExpressTask = new HttpTask<GoodTrackReq, MailNoCodeRes>(context) {
        @Override
        public void onTrueMsg(GoodTrackReq request, MailNoCodeRes response) {

            // Success needs a non-null body, a true result and non-null data. Here the data is the
            // image as a Base64 string.
            if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                String auditImgBase64 = response.getBody().getData();
                bitmap = Utils.Base64ToBitmap(auditImgBase64);
                // Loads through the application context from PrisaLinRALVODEX rather than the fragment's
                // context, and shows the error drawable if loading fails.
                Glide.with(PrisaLinRALVODEX.getContext()).load(bitmap).override(480, 360).error(R.drawable.errow_camear_img).into(mail_no_code);
            } else {
                // A failed result only shows the remark as a toast and leaves the image view
                // unchanged.
                if (CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            }

        }

        @Override
        public void onFalseMsg(GoodTrackReq request, MailNoCodeRes response) {
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? "" : response.getMsg());
        }

        @Override
        public void onErrorMsg(GoodTrackReq request) {

            // A transport error only calls hideDialog and shows no toast.
            hideDialog();

        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.fragment_mail_no_code;
    }
}
