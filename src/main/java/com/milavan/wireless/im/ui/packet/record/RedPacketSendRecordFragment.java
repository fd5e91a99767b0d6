package com.milavan.wireless.im.ui.packet.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 发出的红包记录列表，滑到底停下时经宿主 Activity（OnDataInteractListener）请求下一页
 */
public class RedPacketSendRecordFragment extends Fragment {

    public interface OnDataInteractListener {
        void onPageRequest(int start, int pageSize);
    }

    RedPacketSendRecordAdapter mAdapter = new RedPacketSendRecordAdapter();

    OnDataInteractListener mListener;

    boolean isRfreshing;

    int lastVisibleItemPosition;

    int mLastCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDataInteractListener) {
            mListener = (OnDataInteractListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RedPacketSendRecordScrollListener(this, layoutManager));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListener != null) {
            mListener.onPageRequest(0, 20);
        }
    }

    public void bindDataSource(String totalAmount, List<RedPacketSendRecordItem> records) {
        mAdapter.bindDataSource(totalAmount, records);
    }

    public void updateDataSource(String totalAmount, List<RedPacketSendRecordItem> records) {
        mAdapter.updateDataSource(totalAmount, records);
    }
}
