package com.milavan.sdk.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.CourierSDK;

import com.android.volley.RequestQueue;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutResId) {
        this(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    public void setObject(Object object){}

    public Resources getResources() {
        return itemView.getResources();
    }

    public LayoutInflater getLayoutInflate() {
        return LayoutInflater.from(itemView.getContext());
    }

    public View findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void startActivity(Intent intent) {
        itemView.getContext().startActivity(intent);
    }

    /**
     * Starts the intent as it is (an explicit screen or a system action such as dialing), not
     * as a route; from a context that is not an activity it starts in a new task.
     */
    public void startActivityWithoutRouter(Intent intent) {
        Context context = itemView.getContext();
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public SharedPreferences preferences(){
        return CourierSDK.instance().preferences();
    }

    protected RequestQueue requestQueue(){
        return CourierSDK.instance().requestQueue();
    }

    protected void showProgressDialog(String message){
        ToolbarActivity baseActivity = (ToolbarActivity) itemView.getContext();
        baseActivity.showProgressDialog(message);
    }

    protected void dismissProgressDialog() {
        ToolbarActivity baseActivity = (ToolbarActivity) itemView.getContext();
        baseActivity.dismissProgressDialog();

    }

    public Context getContext() {
        return itemView.getContext();
    }
}
