/*
 * Warns the user when a pending order of bond type "intax" is waiting. check reads the orders with
 * the NotReceive status from the local sign list. On the first match it builds a dialog on the
 * current foreground activity, with a fixed message asking the user to contact the receiver
 * through the pending list's call button first. The dialog and its views are cached in fields.
 * Pressing OK dismisses the dialog and clears those fields, so the next check builds a fresh one.
 */
package com.prisalin.ralvodex.function.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.mytools.dialog.CenterPopupDialog;
import com.prisalin.ralvodex.function.sign.db.SignListServer;

import java.util.List;

public class BondTypeChecker {
    private final SignListServer signListServer;
    private Context _context;
    private CenterPopupDialog _dialogUserChadan;
    private TextView _tvMessage;
    private TextView _btnCancel;
    private TextView _btnOk;

    public BondTypeChecker(Context _context) {
        signListServer = new SignListServer(_context);
        this._context = _context;
    }

    public void check() {
        List<DistributeModel> distributes = signListServer.querySignListByStatus(OrderStatus.NotReceive.getCode());
        for (DistributeModel distribute : distributes) {
            if (TextUtils.equals(distribute.getBondtype(), "intax")) {
                showDialog();
                if (CommonUtils2.notNull(_dialogUserChadan)) {
                    _dialogUserChadan.show();
                    // _tvMessage is null whenever a new dialog has just been made, because
                    // showDialog and the OK handler clear it along with the dialog. As a result,
                    // the three views are looked up once per dialog.
                    if (!CommonUtils2.notNull(_tvMessage)) {
                        _tvMessage = (TextView) _dialogUserChadan.findViewById(R.id.tv_show_info);
                        _btnCancel = (TextView) _dialogUserChadan.findViewById(R.id.btn_cancel);
                        _btnOk = (TextView) _dialogUserChadan.findViewById(R.id.btn_ok);
                    }
                    _btnOk.setText("确定");
                    _tvMessage.setText("待签收列表中含有“优递达-保税单”，请通过待签收列表拨打电话按钮先联系收件人");
                    _dialogUserChadan.setOnCenterItemClickListener(new CenterPopupDialog.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterPopupDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    _dialogUserChadan.dismiss();
                                    _dialogUserChadan = null;
                                    _tvMessage = null;
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                // Stops after the first match, so one check shows at most one dialog however many
                // bonded orders are pending. When there is no foreground activity, nothing is
                // shown, but the loop still ends here.
                break;
            }
        }
    }

    private void showDialog() {
        // Dismisses any dialog still open from an earlier check before making a new one, so two
        // dialogs never stack.
        if (_dialogUserChadan != null) {
            _dialogUserChadan.dismiss();
            _dialogUserChadan = null;
            _tvMessage = null;
        }
        BaseActivity currentActivity = BaseActivity.getForegroundActivity();
        LogUtils2.i("mCheckBondTypeManager", "" + CommonUtils2.notNull(currentActivity));
        if (CommonUtils2.notNull(currentActivity)) {
            _dialogUserChadan = new CenterPopupDialog(currentActivity, R.layout.dialog_bond_check,
                    new int[]{R.id.btn_ok});
        }
    }
}
