/*
 * Shows the account's income statements in a vertical list that can be pulled to refresh, with a
 * header row and statement rows supplied by StatementAdapter. The adapter is created once in
 * onCreate and is asked to reset both when the user pulls to refresh and on every onResume.
 * Because Android always runs onResume after onCreate, the first request also comes from onResume.
 * A separate button opens a web help page.
 */
package milavan.statement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import milavan.base.ToolbarActivity;
import milavan.cpsdk.R;
import milavan.helper.WVNavhelper;

public class StatementActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StatementAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new StatementAdapter();
        // The refresh layout is handed to the adapter, so the adapter holds the same widget this
        // activity listens on.
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setAdapter(mAdapter);
        
        findViewById(R.id.qa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WVNavhelper.gotoWVWebView(StatementActivity.this, "http://www.help.example/go/rgn/postmanawardfaq.php", "补贴相关规则");
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_statement_layout;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same reset(false) call as onResume, so both paths share one
        // request path.
        mAdapter.reset(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first display and again whenever the user comes back to this screen, so
        // the list is requested again each time.
        mAdapter.reset(false);
    }
}
