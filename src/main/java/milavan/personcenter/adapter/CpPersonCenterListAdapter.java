/*
 * Feeds the personal-center list. The list has one header bound to a PostMan record, and its rows
 * are supplied from outside through setData. A request with method
 * milavan.guoguo.delivery.userinfo returns a PostMan, which is cached per user and then pushed
 * into both the header and the first row. displayCacheData does the same from the cache before any
 * response arrives, so the rows must already be set for the row update to land.
 */
package milavan.personcenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.GroupRecyclerViewAdapter;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.PersonInfoCacheHelper;
import milavan.module.PostMan;
import milavan.module.ResultList;
import milavan.module.UserInfo;
import milavan.personcenter.viewmodel.CpPersonCenterItem;
import milavan.personcenter.viewmodel.CpPersonHeaderViewHolder;
import milavan.personcenter.viewmodel.PersonCenterViewHolder;

import com.alibaba.fastjson.JSON;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * SDK 个人中心
 */
public class CpPersonCenterListAdapter extends GroupRecyclerViewAdapter<CpPersonCenterItem> {

    /**
     * Most recent record bound to the header; null until displayCacheData or a response supplies
     * one.
     */
    private PostMan mHeaderData;
    /**
     * Read once at construction, so cache lookups use the account that was active when the adapter
     * was built.
     */
    private String mUserId;

    public CpPersonCenterListAdapter() {
        this.mUserId = CNSDK.instance().accountService().session().getCnUserID();
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_guoguo_delivery_userinfo_response";
    }

    @Override
    protected ResultList<CpPersonCenterItem> parseJSONObject2ResultList(JSONObject json) {
        try {
            // The whole response object maps onto PostMan; it is stored in the cache, then shown.
            // Parse failures are printed and swallowed, and the method returns null in every case
            // rather than a row list.
            PostMan info = JSON.parseObject(json.toString(), PostMan.class);
            PersonInfoCacheHelper.instance().update(info);
            updateInfoData(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected TreeMap<String, String> getRequestParams() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("method", "milavan.guoguo.delivery.userinfo");
        return treeMap;
    }

    /**
     * 显示缓存数据
     */
    public void displayCacheData() {
        PostMan cache = PersonInfoCacheHelper.instance().getData(mUserId);
        // With no cache for this user, a blank record carrying only the account name fills the
        // header.
        if (cache == null) {
            cache = new PostMan();
            UserInfo info = CNSDK.instance().accountService().userInfo();
            cache.setName(info.getName());
        } else {
            // A cached record's deposit is replaced with the same placeholder the wallet row
            // starts with, so a stale balance is not shown before the fresh response.
            cache.setTotalDeposit("--.--");
        }
        updateInfoData(cache);
    }

    /**
     * 更新头部数据
     */
    public void updateInfoData(PostMan info) {
        if (info != null) {
            mHeaderData = info;
            // Row 0 is the wallet row that the fragment builds first, and its right-hand text
            // takes the total deposit. With no rows yet, only the header field changes.
            if (getList() != null && getList().size() > 0) {
                CpPersonCenterItem item = getList().get(0);
                item.setTxtInfo(info.getTotalDeposit());
                updateItem(item, 0);
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new PersonCenterViewHolder(context, parent);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.setObject(getList().get(position));
    }

    @Override
    protected int getHeaderViewCount() {
        return 1;
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        // Binds null if no record has arrived yet.
        holder.setObject(mHeaderData);
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new CpPersonHeaderViewHolder(parent.getContext(), parent,
                R.layout.cn_person_center_fragment_header);
    }
}
