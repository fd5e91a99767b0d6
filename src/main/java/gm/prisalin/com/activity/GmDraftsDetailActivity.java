/*
 * Shows one stored SMS draft received as a DraftInfo parcel under the "draftInfo" extra: its
 * title, a count, and a list of receiver rows built by pairing the '|'-separated mobiles with the
 * '|'-separated serial numbers at the same index.
 */
package gm.prisalin.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.adapter.PhoneListAdapter;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.bean.DraftInfo;
import gm.prisalin.com.bean.PhoneNum;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.utils.GmCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GmDraftsDetailActivity extends BaseActivity {

    private UserInfo mUserInfo;
    private TextView tv_phone_num;
    private TextView tv_sms_title;
    private ListView lv_phones;
    private PhoneListAdapter mPhoneListAdapter;
    private DraftInfo mDraftInfo;
    public List<PhoneNum> phoneList = new ArrayList<PhoneNum>();
    private TextView tv_right;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_drafts_detail);
        Intent intent = getIntent();
        mDraftInfo = (DraftInfo) intent.getParcelableExtra("draftInfo");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft("详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_sms_title = findViewById(R.id.tv_sms_title);
        lv_phones = findViewById(R.id.lv_phones);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        mContext = this;
        mUserInfo = GmCommonUtil.getCurrentUser();
        initData();
    }

    private void initData() {
        if (GmCommonUtil.notNull(mDraftInfo) && GmCommonUtil.notNull(mDraftInfo.mobiles) && GmCommonUtil
                .notNull(mDraftInfo.serialNos)) {
            // The regex \| matches a literal bar; mobiles "131|132" with serialNos "A1|B2" give
            // two rows, 131 with A1 and 132 with B2.
            String[] phones = mDraftInfo.mobiles.split("\\" + "|");
            String[] nums = mDraftInfo.serialNos.split("\\" + "|");
            PhoneNum model = null;
            // Lists of unequal length produce no rows at all rather than a partial pairing, and
            // the header then reads 号码列表(0).
            if (phones.length == nums.length) { // 容错
                for (int i = 0; i < phones.length; i++) {
                    model = new PhoneNum();
                    model.setPhoneNum(phones[i]);
                    // A serial number is stored untrimmed, and only when GmCommonUtil.notNull
                    // accepts its trimmed form; otherwise the row gets null.
                    model.setGoodNum(GmCommonUtil.notNull(nums[i].trim()) ? nums[i] : null);
                    phoneList.add(model);
                }
            }
        }
        tv_sms_title.setText(mDraftInfo.title);
        tv_phone_num.setText("号码列表(" + phoneList.size() + ")");
        mPhoneListAdapter = new PhoneListAdapter(this, phoneList);
        lv_phones.setAdapter(mPhoneListAdapter);
        mPhoneListAdapter.notifyDataSetChanged();
    }

}
