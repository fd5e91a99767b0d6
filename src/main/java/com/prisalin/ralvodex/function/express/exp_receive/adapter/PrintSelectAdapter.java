/*
 * Shows one toggle per print number and tracks which are selected for printing. Row 0 is labelled
 * as the main slip and later rows show part of their number. Selections are kept as position
 * strings in selectedList, sorted numerically, and drive the row styles and the activity's
 * select-all checkbox. changeSelectAllStatus selects or clears every allowed row.
 * notifyPrintDataChanged moves the selected numbers into printedList and sets printed, which in
 * reprint mode ("0") locks rows that have already been printed.
 */
package com.prisalin.ralvodex.function.express.exp_receive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpressPrintActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * 打印选择Adapter
 * 
 *
 */
public class PrintSelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Print numbers in display order; index 0 is the main slip.
     */
    public final List<String> printNos;
    /**
     * Numbers already printed; notifyPrintDataChanged appends to the list this field holds, so the
     * caller's list sees the additions.
     */
    public List<String> printedList;

    private final LayoutInflater inflater;
    /**
     * Selected row positions stored as decimal strings such as "0" or "12", not print numbers;
     * they are converted back with Integer.parseInt.
     */
    public final List<String> selectedList;
    private final ArrayList<TextView> textViews;// 只保存当前页的textview

    private TextView currentView;

    /**
     * Becomes true after the first notifyPrintDataChanged; in reprint mode it locks printed rows
     * in getView and keeps them out of select-all.
     */
    private boolean printed;
    private final String printType;
    private final ExpressPrintActivity activity;

    /**
     * 
     * @param context
     * @param printNos
     * @param printedList
     * @param printType
     *            ---“0”表示重打/“1”表示正常打单
     */
    public PrintSelectAdapter(Context context, List<String> printNos, List<String> printedList, String printType) {
        this.context = context;
        this.printNos = printNos;
        this.printedList = printedList;
        this.printType = printType;
        this.inflater = LayoutInflater.from(this.context);
        this.selectedList = new ArrayList<String>();
        textViews = new ArrayList<TextView>();
        // The context must be an ExpressPrintActivity or this cast throws ClassCastException; the
        // activity's select-all checkbox and selectAllChecked flag are driven from row clicks.
        activity = (ExpressPrintActivity) this.context;
    }

    @Override
    public int getCount() {
        return printNos.size();
    }

    @Override
    public Object getItem(int position) {
        return printNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row stores its TextView as the tag, so recycled rows reuse it without another
        // findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.exp_print_child_item, null);

            currentView = (TextView) convertView.findViewById(R.id.tv_print);
            convertView.setTag(currentView);
        } else {
            currentView = (TextView) convertView.getTag();
        }
        String orderId = (String) getItem(position);
        String printItem = "主单";
        // Row 0 is always labelled 主单; later rows show the number from index 10 onward, so
        // "ABCDEFGHIJ0001" shows as "0001", and a number shorter than 10 characters throws.
        if (position > 0) {
            printItem = orderId.substring(10);
        }

        currentView.setText(printItem);
        // Collects each distinct row view until there is one per print number. These are
        // recycled views, so an index here is not a row position.
        if (textViews.size() < this.printNos.size()) {
            if (!textViews.contains(currentView)) {
                textViews.add(currentView);
            }
        }

        // 该单号已经打印
        if (selectedList.contains(position + "")) {
            setSelectedStyle(currentView);
        } else if (printedList.contains(this.printNos.get(position))) {
            setPrintedStyle(currentView);
        } else {
            setDefaultStyle(currentView);
        }

        // 如果是重打单则已经打印的单号不可点击
        if (StringUtils2.equals(printType, "0") && printed && printedList.contains(this.printNos.get(position))) {
            currentView.setClickable(false);
        } else {
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    final TextView selectView = (TextView) v;
                    // 已选中
                    if (!ListUtils2.isEmpty(selectedList) && selectedList.contains(position + "")) {
                        selectedList.remove(position + "");
                        // After a removal the selection is smaller than printNos, so the
                        // select-all box is unchecked, with selectAllChecked set to true first.
                        if (selectedList.size() != printNos.size()) {
                            activity.selectAllChecked = true;
                            activity.selectAllCheckBox.setChecked(false);
                        }
                        if (printedList.contains(getItem(position))) {
                            setPrintedStyle(selectView);
                        } else {
                            setDefaultStyle(selectView);
                        }
                    } else {
                        // 未选中
                        if (!selectedList.contains(position + "")) {
                            selectedList.add(position + "");
                            // 排序
                            Collections.sort(selectedList, new Comparator<String>() {
                                @Override
                                public int compare(String s1, String s2) {
                                    return Integer.parseInt(s1) - Integer.parseInt(s2);
                                }
                            });
                        }
                        // The select-all box is checked once every row is selected, for example 3
                        // of 3.
                        if (!ListUtils2.isEmpty(printNos) && selectedList.size() == printNos.size()) {
                            activity.selectAllCheckBox.setChecked(true);
                        }
                        setSelectedStyle(selectView);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    /**
     * 
     * 重新绘制所有按钮,及重新记录选中的集合
     * 
     * @param flag
     *            是否全选 true全选 false全不选
     * 
     */
    public void changeSelectAllStatus(boolean isSelf, boolean flag) {
        if (flag) { // 全选
            for (int i = 0; i < printNos.size(); i++) {
                // The index 0 and later-index branches apply the same test.
                if (i == 0 && !selectedList.contains(i + "")) {
                    if (!StringUtils2.equals(printType, "0")
                            || (!printed || (printed && !printedList.contains(printNos.get(i))))) {
                        selectedList.add(0 + "");
                    }
                } else if (i > 0 && !selectedList.contains(i + "")) {
                    if (!StringUtils2.equals(printType, "0")
                            || (!printed || (printed && !printedList.contains(printNos.get(i))))) {
                        selectedList.add(i + "");
                    }
                }
                // 排序
                if (selectedList.size() != 0) {
                    Collections.sort(selectedList, new Comparator<String>() {
                        @Override
                        public int compare(String s1, String s2) {
                            return Integer.parseInt(s1) - Integer.parseInt(s2);
                        }
                    });
                }
            }
            // Visible rows redraw their selected style from selectedList.
            notifyDataSetChanged();
        } else {// 全不选
            // 多条时由自身触发则不处理
            if (1 != printNos.size() && isSelf) {
                return;
            }
            selectedList.clear();
            // Visible rows redraw their printed or default style.
            notifyDataSetChanged();
        }
        activity.selectAllChecked = false;
    }

    /**
     * 
     * 设置默认按钮样式
     * 
     */
    private void setDefaultStyle(TextView tv) {
        tv.setBackgroundResource(R.drawable.exp_btn_side_gray);
        tv.setTextColor(context.getResources().getColor(R.color.prisalin_text_new));
    }

    /**
     * 
     * 已打印过的按钮样式
     * 
     */
    private void setPrintedStyle(TextView tv) {
        tv.setBackgroundResource(R.drawable.exp_btn_side_gray);
        tv.setTextColor(context.getResources().getColor(R.color.gray_text));
    }

    /**
     * 
     * 设置选中按钮样式
     * 
     */
    private void setSelectedStyle(TextView tv) {
        tv.setBackgroundResource(R.drawable.exp_btn_side_orange);
        tv.setTextColor(context.getResources().getColor(R.color.orange_side));
    }

    /**
     * 
     * 刷新标识数据
     * 
     */
    public void notifyPrintDataChanged() {
        // 更新printList
        int size = selectedList.size();
        // Each selected position is turned back into its print number and added to printedList
        // once. For example, printNos [M, S1, S2] with ["0", "2"] selected adds M and S2.
        for (int i = 0; i < size; i++) {
            String index = selectedList.get(i);

            String printNo = printNos.get(Integer.parseInt(index));
            if (!printedList.contains(printNo)) {
                printedList.add(printNo);
            }

        }
        // Setting printed enables the reprint lock and the select-all filter, and the selection is
        // cleared before the redraw.
        printed = true;
        selectedList.clear();
        this.notifyDataSetChanged();
    }
}
