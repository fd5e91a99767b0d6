package com.milavan.wireless.im.ui.packet.pickup.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收到的红包记录列表，滑到底时经宿主 Activity（OnDataInteractListener）请求下一页
 */
public class PickupRedPacketRecordFragment extends Fragment {

    public interface OnDataInteractListener {
        void onPageRequest(int start, int pageSize);
    }

    RedPacketPickupRecordAdapter adapter = new RedPacketPickupRecordAdapter();

    OnDataInteractListener listener;

    // 最后一页已到时不再请求
    private boolean end;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDataInteractListener) {
            listener = (OnDataInteractListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PickupRedPacketRecordScrollListener(this, layoutManager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!end) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onPageRequest(0, 20);
        }
    }

    public void bindDataSource(RedPacketPickupRecord record) {
        end = record.end;
        adapter.bindDataSource(record);
    }

    public void updateDataSource(RedPacketPickupRecord record) {
        end = record.end;
        adapter.updateDataSource(record);
    }
}
