/*
 * Feeds the statement list: a single header row showing the Account, followed by one row per
 * AccountStatement. The network loader pages through the statement list with two separate cursors,
 * one for settlements and one for withdrawals. Each parsed response stores the whole Account for
 * the header and both cursors, which the next request sends back. reset clears the cursors before
 * handing off to the base reset, so a refresh starts again from zero. The header holder gets its
 * presenter and activity when it is created, and the latest account when it is bound.
 */
package com.milavan.sdk.user.profile.statement;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.Account;
import com.milavan.sdk.user.entity.AccountStatement;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.TreeMap;

import org.json.JSONObject;

public class StatementAdapter extends ListRecyclerViewAdapter<AccountStatement> {

    /**
     * Filled only by parseJSONObject2ResultList; it stays null until the first response, and the
     * header's null check keeps the old values until then.
     */
    private Account account;
    private Activity mActivity;


    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        BaseViewHolder viewHolder = null;
        viewHolder = new StatementViewHolder(context, parent, R.layout.cn_statement_item);
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder viewHolder, int itemPosition) {
        AccountStatement statement = getList().get(itemPosition);
        if (viewHolder instanceof StatementViewHolder) {
            ((StatementViewHolder) viewHolder).setStatement(statement);
        }
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof StatementHeaderViewHolder) {
            ((StatementHeaderViewHolder) viewHolder).setAccount(account);
        }
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        // setPresenter must come before any setAccount, because it is what looks up the header's
        // views.
        StatementHeaderViewHolder holder = new StatementHeaderViewHolder(parent.getContext(), parent, R.layout.cn_statement_header_item);
        holder.setPresenter(new BindAlipayPresenter(holder));
        holder.setActivity(mActivity);
        return holder;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected int getHeaderViewCount() {
        // Exactly one header row, which is why onBindHeaderViewHolder needs no position check.
        return 1;
    }

    /**
     * Cursors taken from the last parsed response; 0 means start from the beginning.
     */
    private long nextStartIdOfSettlement;
    private long nextStartIdOfWithdraw;

    @Override
    public void reset(boolean isRefresh) {
        // Zeroing these before super.reset means any request made during the reset already sends
        // the start-of-list indexes.
        nextStartIdOfSettlement = 0;
        nextStartIdOfWithdraw = 0;
        super.reset(isRefresh);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {

           // Holds the last parsed page; a new loader object is made on each getNetworkLoader
           // call.
           private StatementResultList resultList;
            @Override
            public String getRequestMethod() {
                return "milavan.nbbalance.top.mywallet";
            }

            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObject) {
                String result;
                if(jsonObject instanceof JSONObject) {
                    result = NBSJSONObjectInstrumentation.toString( jsonObject);
                }else{
                    result = jsonObject.toString();
                }
                // The whole response is read as an Account, and its statement list is pulled out
                // of it, so one request gives both the header and the rows.
                account = JSON.parseObject(result, Account.class);
                resultList = account.getStatementList();
                // These cursors are not taken from nextIndex; getRequestParams reads these fields
                // instead.
                nextStartIdOfSettlement = resultList.nextStartIdOfSettlement;
                nextStartIdOfWithdraw = resultList.nextStartIdOfWithdraw;
                return resultList;
            }

            @Override
            public TreeMap<String, String> getRequestParams(long nextIndex) {
                TreeMap<String, String> params = new TreeMap<String, String>();
                // Page size is fixed at 10 rows per request.
                params.put("limit", "10");
                // Negative or zero cursors are sent as "0"; for example, a stored value of 0 or -1
                // gives "0", and 57 gives "57".
                params.put("start_index_settlement", nextStartIdOfSettlement <= 0 ? "0": String.valueOf(nextStartIdOfSettlement));
                params.put("start_index_withdraw", nextStartIdOfWithdraw <= 0? "0": String.valueOf(nextStartIdOfWithdraw));
                return params;
            }
        };
    }
}
