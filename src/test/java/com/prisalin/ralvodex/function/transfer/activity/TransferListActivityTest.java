package com.prisalin.ralvodex.function.transfer.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.TransferPrintModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.transfer.db.TransferPrintDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Transfer print records (打印详情): the courier's own print records, newest first, searched by waybill. */
@RunWith(RobolectricTestRunner.class)
public class TransferListActivityTest {

    private static TransferPrintModel printed(String account, String shipId, int count, String time) {
        TransferPrintModel m = new TransferPrintModel();
        m.setLoginAccount(account);
        m.setShipID(shipId);
        m.setPrintcount(count);
        m.setCreateTime(time);
        m.setUpdateTime(time);
        return m;
    }

    private static List<String> shown(TransferListActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_absignlist)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((TransferPrintModel) adapter.getItem(i)).getShipID());
        }
        return ids;
    }

    @Test
    public void printRecordsAreListedAndSearched() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000007");
        user.setEmpid("1007");
        user.setCompany("210001");
        CommonUtil.saveCurrentUser(user);
        TransferPrintDao records = new TransferPrintDao();
        records.addTransferPrint(printed("13800000007", "3160000000711", 1, "2024-05-06 08:00:00"));
        records.addTransferPrint(printed("13800000007", "3160000000722", 3, "2024-05-06 09:00:00"));
        records.addTransferPrint(printed("13800000006", "3160000000733", 1, "2024-05-06 10:00:00"));

        TransferListActivity activity = Robolectric.buildActivity(TransferListActivity.class).setup().get();
        assertEquals(List.of("3160000000722", "3160000000711"), shown(activity));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_absign_num)).getText().toString());

        EditText search = activity.findViewById(R.id.id_et_mailNo);
        search.setText("31600000");
        activity.findViewById(R.id.id_btn_search).performClick();
        assertEquals("运单号不正确", ShadowToast.getTextOfLatestToast());

        search.setText("3160000000733");
        activity.findViewById(R.id.id_btn_search).performClick();
        assertEquals("查询不到该运单号信息", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("3160000000722", "3160000000711"), shown(activity));

        search.setText("3160000000711");
        activity.findViewById(R.id.id_btn_search).performClick();
        assertEquals(List.of("3160000000711"), shown(activity));
    }
}
