/*
 * Pages through account income statements from a remote method, ten per request. Each response is
 * parsed twice: the whole object becomes an Account, whose totals feed the single header row, and
 * the nested statement array replaces that Account's list data, which is returned as the page. The
 * account field is overwritten on every parse, so the header shows the figures from the most
 * recent response. reset and loadNext add nothing to the base class.
 */
package milavan.statement;

import android.content.Context;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.R;
import milavan.module.Account;
import milavan.module.AccountStatement;
import milavan.module.ResultList;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class StatementAdapter extends ListRecyclerViewAdapter<AccountStatement> {

    private Account account;

    @Override
    protected ResultList<AccountStatement> parseJSONObject2ResultList(JSONObject jsonObject) {
        // The whole response maps onto Account, so the header totals come from top-level fields of
        // the same object the rows come from.
        account = JSON.parseObject(jsonObject.toString(), Account.class);

        try {
            // Each level is checked before it is read; if list_result, list or statement is
            // absent, the list keeps whatever the Account mapping produced. Any parse error is
            // printed and swallowed, with the same result.
            if (jsonObject.has("list_result") && jsonObject.getJSONObject("list_result").has("list") && jsonObject.getJSONObject("list_result").getJSONObject("list").has("statement")) {
                List<AccountStatement> statements = JSON.parseArray(jsonObject.getJSONObject("list_result").getJSONObject("list").getJSONArray("statement").toString(), AccountStatement.class);
                account.getStatementList().setListData(statements.toArray(new AccountStatement[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page handed back is always the Account's own statement list, whether or not the
        // override above ran.
        return account.getStatementList();
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long start_index) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.guoguo.accout.income");
        params.put("limit", "10");
        // Zero or negative offsets are sent as "0"; for example, -1 becomes "0" and 20 becomes
        // "20".
        params.put("start_index", start_index <= 0 ? "0" : String.valueOf(start_index));
        return params;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new StatementViewHolder(context, parent, R.layout.cn_statement_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder viewHolder, int i) {
        AccountStatement accountStatement = getList().get(i);
        if (viewHolder instanceof StatementViewHolder) {
            ((StatementViewHolder) viewHolder).setStatement(accountStatement);
        }
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder viewHolder, int i) {
        // The type check keeps a header holder of another type from being bound to the account.
        if (viewHolder instanceof StatementHeaderViewHolder) {
            ((StatementHeaderViewHolder) viewHolder).setAccount(account);
        }
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        return new StatementHeaderViewHolder(viewGroup.getContext(), viewGroup, R.layout.cn_statement_header_item);
    }

    @Override
    protected int getHeaderViewCount() {
        // Exactly one header row sits above the statements, bound by onBindHeaderViewHolder.
        return 1;
    }

    @Override
    protected String getResponseUrl() {
        // Key under which the response body for the income method is expected.
        return "milavan_guoguo_accout_income_response";
    }

    @Override
    public void reset(boolean hasSwipeRefreshLayout) {
        super.reset(hasSwipeRefreshLayout);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }
}
