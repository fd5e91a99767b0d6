package com.milavan.pickview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
