/*
 * Shows the weekly pickup-fee screen: a pull-to-refresh list backed by
 * CpPersonWeekPickRateAdapter. The adapter is given the swipe layout and does its own paging.
 * Nothing is loaded here directly; a refresh asks the adapter to reset with a footer.
 */
package milavan.personcenter.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import milavan.base.BaseFragment;
import milavan.cpsdk.R;
import milavan.personcenter.adapter.CpPersonWeekPickRateAdapter;

/**
 * 个人周取件费用 SDK
 */
public class CpPersonWeekPickRateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private CpPersonWeekPickRateAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cn_person_week_pick_rate_fragment_layout, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.cn_person_week_pick_rate_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) root.findViewById(R.id.cn_person_week_pick_rate_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new CpPersonWeekPickRateAdapter();
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        mAdapter.reset(true);
        // Hides the spinner as soon as reset returns. Any later handling of the indicator is left
        // to the adapter, which also holds the swipe layout.
        swipeRefreshLayout.setRefreshing(false);
    }
}
