/*
 * Shows the wallet statement screen, a swipe-to-refresh list of statements under a balance header.
 * onCreate wires a vertical RecyclerView and its divider to a StatementAdapter, and hands that
 * adapter this activity and the refresh layout. A pull-to-refresh and any Mailbox mail that
 * arrives while the screen is between onResume and onPause both call adapter.reset(false), which
 * reloads the list from its first page. The options menu opens either a rules web page or the
 * personal info page.
 */
package com.milavan.sdk.user.profile.statement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.TipToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.widget.DividerItemDecoration;
import com.milavan.sdk.user.R;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;
import me.drakeet.mailotto.OnMailReceived;

public class StatementActivity extends TipToolbarActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    private StatementAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    @Override
    protected boolean hasCustomNavigationIcon() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, R.drawable.cn_divider);
        dividerItemDecoration.setOffset(1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // A new adapter is made per onCreate, so a recreated activity starts with empty cursors
        // and no account.
        adapter = new StatementAdapter();

        // The activity is passed on to the header holder, which uses it for presenter access and
        // as a ToolbarActivity for progress dialogs.
        adapter.setActivity(this);
        adapter.setSwipeRefreshLayout(swipeRefreshLayout);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_statement_layout;
    }

    @Override
    public void onRefresh() {
        // reset zeroes both paging cursors before reloading, so the refresh always asks for the
        // first page.
        adapter.reset(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with leave in onPause, so mail is only delivered while the screen
        // is in the foreground.
        Mailbox.getInstance().atHome(this);
    }

    @OnMailReceived
    public void onRefreshBalance(final Mail mail) {
        adapter.reset(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mailbox.getInstance().leave(this);
    }

    @Override
    public String getPageName() {
        return "Page_CNDTakingSDK_Wallet";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cn_menu_statement, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.action_rule_guide) {
            CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet", "help");
            WVNavhelper.gotoWVWebView(this, "http://h5.courier.example/act/courier-rule-01.html", "补贴相关规则");
        }else if(itemId == R.id.action_person_info) {
            Phoenix.navigation(this, "personal_info").start();
        } else {
            // Unhandled items go to the base class, and only the two handled items return true
            // here.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
