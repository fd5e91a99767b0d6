/*
 * Collects a real name, an ID number and three photos (card front, card back, hand-held card) and
 * submits them to the "capp.personal.identityInfoCheckSDK" action. Tapping a photo slot stores the
 * slot in IDENTITY_PHOTO and opens a bottom popup offering camera or album. The picture comes back
 * through onActivityResult, is decoded to a Bitmap, shown in that slot and kept as a Base64
 * string. Submit validates the name and ID first; on success it posts a refresh event, opens the
 * success screen and finishes.
 */
package com.prisalin.clddst.function.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPCheckUtils;
import com.prisalin.clddst.basecommon.utils.YDPDrawableUtils;
import com.prisalin.clddst.basecommon.utils.YDPFileUtils;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.event.YDPRefreshUserStatuesEvent;
import com.prisalin.clddst.function.my.net.YDPIdentityAuthenticationReq;
import com.prisalin.clddst.function.my.net.YDPIdentityAuthenticationRes;

import org.greenrobot.eventbus.EventBus;

public class YDPIdentityAuthenticationActivity extends YDPBaseActivity {

    /**
     * Submit returns early when validation fails. Each photo slot hides the keyboard, sets
     * IDENTITY_PHOTO to 0, 1 or 2, and only then shows the picker.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    if (!checkInputDataValid(et_name, et_identity_no))
                        return;
                    getIdentityAuthenticationByHttp();
                    break;
                case R.id.iv_identity_front:
                    YDPKeyBoardUtils.hideKeyboard(getWindow());
                    // showPhoto reads this value when the picture returns, so it has to be set
                    // before the popup opens.
                    IDENTITY_PHOTO = 0;
                    showChoosePhotoPopWindow();
                    break;
                case R.id.iv_identity_back:
                    YDPKeyBoardUtils.hideKeyboard(getWindow());
                    IDENTITY_PHOTO = 1;
                    showChoosePhotoPopWindow();
                    break;
                case R.id.iv_hand_identity:
                    YDPKeyBoardUtils.hideKeyboard(getWindow());
                    IDENTITY_PHOTO = 2;
                    showChoosePhotoPopWindow();
                    break;
            }
        }
    };
    private EditText et_name;
    private EditText et_identity_no;
    private ImageView iv_identity_front;
    private ImageView iv_identity_back;
    private ImageView iv_hand_identity;
    private TextView tv_submit;
    private YDPUserInfo mUserInfo;
    private LinearLayout ll_content;
    /**
     * Slot chosen by the last photo tap: 0 front, 1 back, 2 hand-held. It starts at 0, so a result
     * that arrives with no tap first lands in the front slot.
     */
    private int IDENTITY_PHOTO;
    /**
     * Base64 text of the picture shown in each slot. Each stays null until a picture is set for
     * that slot.
     */
    private String mIdCardFrontBase;
    private String mIdCardBackBase;
    private String mIdCardHandBase;
    private YDPSystemFunctionManager mSystemFunctionManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_identity_authentication);
        // The user is loaded once here, and its delivery man id is sent with the submission.
        mUserInfo = YDPSPManager.getInstance().getUser();
        // Its openCamera and openAlbum calls are used by the popup, and their results are handled
        // in onActivityResult.
        mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("身份验证");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState,persistentState);
    }

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        et_identity_no = (EditText) findViewById(R.id.et_identity_no);
        iv_identity_front = (ImageView) findViewById(R.id.iv_identity_front);
        iv_identity_back = (ImageView) findViewById(R.id.iv_identity_back);
        iv_hand_identity = (ImageView) findViewById(R.id.iv_hand_identity);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(mClickListener);
        iv_identity_front.setOnClickListener(mClickListener);
        iv_identity_back.setOnClickListener(mClickListener);
        iv_hand_identity.setOnClickListener(mClickListener);
    }

    /**
     * 检测用户输入数据的有效性
     *
     * @return true, 允许执行下一步<br>false, 不允许执行下一步
     */
    private boolean checkInputDataValid(EditText et_name, EditText et_identity_no) {
        // Checks stop at the first failure, which shows a toast and, for an empty field, focuses
        // that field. A null name field skips the name check, and a null ID field skips the ID
        // check and returns true.
        boolean result = false;
        // The name is trimmed, so a name made only of spaces counts as empty.
        if (et_name != null && YDPStringUtils.isEmpty(et_name.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("真实姓名不能为空");
            et_name.requestFocus();
        } else if (et_identity_no != null) {
            String id = et_identity_no.getText().toString().trim();
            if (YDPStringUtils.isEmpty(id)) {
                YDPUIUtils.showToastSafe("身份证号不能为空");
                et_identity_no.requestFocus();
            } else {
                String idValidTip = YDPCheckUtils.checkIDCardValid(id);
                // An empty string from checkIDCardValid is treated as a valid number. Any other
                // text is shown as the error toast, and the method returns false.
                if ("".equals(idValidTip)) {
                    result = true;
                } else {
                    YDPUIUtils.showToastSafe(idValidTip);
                }
            }
        } else {
            result = true;
        }
        return result;
    }
    /**
     * On success, the refresh event is posted before the success screen opens and this screen
     * finishes. On failure, the response's remark text is shown and the form stays open.
     */
    public YDPCHttpTask mIdentityAuthenticationTask = new YDPCHttpTask<YDPIdentityAuthenticationReq, YDPIdentityAuthenticationRes>() {

        @Override
        public void onTrueMsg(YDPIdentityAuthenticationReq request, YDPIdentityAuthenticationRes response) {
            //发送更新骑手的状态
            EventBus.getDefault().post(new YDPRefreshUserStatuesEvent());

            YDPActivityStartManger.goToIdentitySuccessActivity(mContext);
            finish();
        }

        @Override
        public void onFalseMsg(YDPIdentityAuthenticationReq request, YDPIdentityAuthenticationRes response) {
            YDPLogUtils.i(response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

    };

    /**
     * 进行HTTP请求
     */
    private void getIdentityAuthenticationByHttp() {

        YDPIdentityAuthenticationReq req = new YDPIdentityAuthenticationReq();
        YDPIdentityAuthenticationReq.Request request = new YDPIdentityAuthenticationReq.Request();
        // Name and ID are trimmed again here, so the sent values match the ones
        // checkInputDataValid accepted.
        request.setName(et_name.getText().toString().trim());
        request.setIdCard(et_identity_no.getText().toString().trim());
        request.setDeliveryManId(mUserInfo.getDeliveryManId());
        // A slot never filled is still null here, and each value is passed through
        // YDPStringUtils.checkString before being set.
        request.setPhoto1(YDPStringUtils.checkString(mIdCardFrontBase));
        request.setPhoto2(YDPStringUtils.checkString(mIdCardBackBase));
        request.setPhoto3(YDPStringUtils.checkString(mIdCardHandBase));
        req.setData(request);
        req.setAction("capp.personal.identityInfoCheckSDK");
        req.setVersion("V1.0");

        // initDialog receives the activity context before the request is posted.
        mIdentityAuthenticationTask.initDialog(mContext);
        mIdentityAuthenticationTask.postStringAsync(req,true);
    }

    private void showChoosePhotoPopWindow() {
        // The popup spans the full width and wraps its content height. Being focusable, touchable
        // outside and given a background drawable, it closes when the user taps outside it.
        View popChoosePhotoView = YDPUIUtils.inflate(this, R.layout.ydp_pop_choose_head);
        final PopupWindow popupWindow = new PopupWindow(popChoosePhotoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        TextView btnTakePhoto = (TextView) popChoosePhotoView.findViewById(R.id.tv_photo);
        TextView btnSelectImage = (TextView) popChoosePhotoView.findViewById(R.id.tv_album);
        TextView btnCancel = (TextView) popChoosePhotoView.findViewById(R.id.tv_cancel);

        // Each choice launches its action and then dismisses the popup, which runs the dismiss
        // listener below.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSystemFunctionManager.openCamera();
                popupWindow.dismiss();
            }
        });

        btnSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSystemFunctionManager.openAlbum();
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Every dismissal, from a button or from a tap outside, restores the window alpha to 1
        // after it was dimmed to 0.5 on show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The popup is shown at the bottom of the window holding ll_content, and the background is
        // dimmed right after.
        popupWindow.showAtLocation(ll_content, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is handled as a camera result and 12 as an album result. Any other code,
        // and any result other than RESULT_OK such as a cancel, changes nothing.
        if (11 == requestCode && Activity.RESULT_OK == resultCode) { //拍照
            processPhotoFromCamera(data);
        }
        if (12 == requestCode && Activity.RESULT_OK == resultCode) { //相册
            processPhotoFromAlbum(data);
        }
    }
    //相册获取的图片
    private void processPhotoFromAlbum(Intent data) {
        // A null intent returns without touching any slot.
        if (data != null) {
            Uri uri = data.getData();
            // Queries only the DATA column for the returned URI to get a file path. A null cursor
            // skips the photo.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The path is read from the data column of the first row.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                cursor.close();
                // The file at that path is decoded with 240 and 320 passed as the size arguments,
                // then shown in the current slot.
                Bitmap bm = YDPDrawableUtils.getBitmapFromPath(path, 240, 320);
                showPhoto(bm);
            }
        }
    }

    /**
     * 拍照获取的图片
     *
     * @param data Intent
     */
    private void processPhotoFromCamera(Intent data) {
        if (data != null) {
            // The bitmap is read from the "data" extra, written to a temp file and read back. The
            // slot is updated only when both the save and the reload succeed.
            Bitmap bm = null;
            Bundle extras = data.getExtras();
            if (extras != null) {
                bm = (Bitmap) extras.get("data");
            }
            // Every camera result uses the same "temp" path under the icon directory.
            String iconTempPath = YDPFileUtils.getIconDir() + "temp";
            boolean isSaveSuc = YDPDrawableUtils.saveBitMapToPath(bm, iconTempPath, 100, true);
            if (isSaveSuc) {
                Bitmap b = YDPDrawableUtils.getBitmapFromPath(iconTempPath);
                if (b != null) {
                    showPhoto(b);
                }
            }
        }
    }

    /**
     * 展示
     *
     * @param bitmap bitmap
     */
    private void showPhoto(Bitmap bitmap) {
        // A null bitmap leaves every slot unchanged. Otherwise the image is shown, and its Base64
        // replaces any earlier value for that slot, so choosing again for a slot replaces what
        // will be sent.
        if (bitmap != null) {
            // Values other than 0, 1 and 2 match no case, and nothing is stored.
            switch (IDENTITY_PHOTO) {
                case 0:
                    iv_identity_front.setImageBitmap(bitmap);
                    mIdCardFrontBase = YDPStringUtils.bitmapToBase64(bitmap);
                    break;
                case 1:
                    iv_identity_back.setImageBitmap(bitmap);
                    mIdCardBackBase = YDPStringUtils.bitmapToBase64(bitmap);
                    break;
                case 2:
                    iv_hand_identity.setImageBitmap(bitmap);
                    mIdCardHandBase = YDPStringUtils.bitmapToBase64(bitmap);
                    break;
            }
        }
    }

}
