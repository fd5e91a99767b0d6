/*
 * Builds and runs a two-level filter picker inside a popup view: an outer vertical list of groups,
 * each holding a three-column grid of options, with at most one selected option per group.
 * setSelectDataList supplies the groups for a type, and showSelectPop binds them, reading and
 * writing the static index fields to decide which option is highlighted. There are four parallel
 * sets of static indices, one per type 0 to 3, so selections survive across separate showSelectPop
 * calls. A chosen option's id goes into a per-call map, which is handed to
 * SPController.saveHasMapObject under a type-specific key.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.function.newsign.rebuild.bean.MyData;
import com.prisalin.ralvodex.function.newsign.rebuild.bean.MySubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state; every member is static, so the selected indices are shared by every popup
 * shown in the process and keep their values between calls until a click changes them.
 */
public class PopShowManager {

    /**
     * Selected option indices for type 0, one per group, where -1 means nothing is selected. The
     * names don't match the group order: checkedTypeSelect belongs to the first group (map key
     * increment), checkedSelect to the second (product), checkedDateSelect to the third (dispatch)
     * and checkedMobileSelect to the fourth (mobileCompliance).
     */
    public static int checkedSelect = -1;
    public static int checkedDateSelect = -1;
    public static int checkedTypeSelect = -1;
    public static int checkedMobileSelect = -1;

    /**
     * The same four group indices for type 2, whose map is saved under hashMapSelect_sign_ab.
     */
    public static int checkedSelect_ab = -1;
    public static int checkedDateSelect_ab = -1;
    public static int checkedTypeSelect_ab = -1;
    public static int checkedMobileSelect_ab = -1;

    /**
     * The same four group indices for type 1, whose map is saved under hashMapSelect_sign_has.
     */
    public static int checkedSelect_has = -1;
    public static int checkedDateSelect_has = -1;
    public static int checkedTypeSelect_has = -1;
    public static int checkedMobileSelect_has = -1;

    /**
     * The same four group indices for type 3, whose map is saved under hashMapSelect_sign_three.
     */
    public static int checkedSelect_three = -1;
    public static int checkedDateSelect_three = -1;
    public static int checkedTypeSelect_three = -1;
    public static int checkedMobileSelect_three = -1;

    /**
     * 选择筛选
     *
     * @param mPopView
     */
    public static void showSelectPop(View mPopView, Context context, int type) {
        // type picks both the static index set and the storage key: 0 uses the unsuffixed fields
        // and hashMapSelect_sign, 1 the _has fields, 2 the _ab fields and 3 the _three fields. For
        // any other type no switch case matches, so no cell is marked checked or unchecked and
        // clicks change no state. sp is fetched once and captured by every inner adapter and
        // listener.
        SPController sp = SPController.getInstance();
        // Created fresh on every call and shared by all inner grids of this popup, so it holds
        // only ids put during this popup's binds. Each save hands over the whole map, with entries
        // from every group bound so far, not just the group that changed.
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        RecyclerView recyclerView = mPopView.findViewById(R.id.rv_list);
        // Built once per call; the inner adapters hold its sublists, and the static indices are
        // positions in those sublists. Positions differ by type: in the second group, index 4 is
        // 生鲜件 for type 0 but 冷链 for types 1 to 3. That is why each type keeps its own index set.
        final List<MyData> myDataList = setSelectDataList(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));//这里用线性显示 类似于listview
        CommonAdapter commonAdapter = new CommonAdapter<MyData>(context, R.layout.type_layout, myDataList) {
            @Override
            protected void convert(BaseViewHolder holder, List<MyData> list, final int position) {
                holder.setText(R.id.tv_type, list.get(position).title);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_list_content);
                // Three columns: the twelve options of the first group fill four rows, and the
                // eleven of the third group fill four rows, with two in the last.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Binds the options of the group at position; mContext is the outer adapter's
                // context.
                CommonAdapter itemCommonAdapter = new CommonAdapter<MySubData>(mContext, R.layout.item_content_list, myDataList.get(position).list) {
                    @Override
                    protected void convert(BaseViewHolder holder, final List<MySubData> list, final int index) {
                        holder.setText(R.id.tv_content, list.get(index).name);
                        // A cell is marked checked only when its index equals the stored index for
                        // this group and type. Binding a checked cell is also what puts its id
                        // into the map and saves the map. So a choice made by a click reaches
                        // storage only on the rebind that notifyDataSetChanged triggers.
                        if (position == 0) {//增值服务
                            switch (type) {
                                case 0:
                                    // Example: with type 0 and checkedTypeSelect at 2, the cell at
                                    // index 2 (优递达+) is checked and increment is set to its id;
                                    // every other cell in this grid is unchecked.
                                    if (checkedTypeSelect == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("increment", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 1:
                                    // Type 1 reads the _has index and saves under
                                    // hashMapSelect_sign_has; the type 2 and 3 cases follow the
                                    // same pattern with the _ab and _three fields.
                                    if (checkedTypeSelect_has == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("increment", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 2:
                                    if (checkedTypeSelect_ab == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("increment", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 3:
                                    if (checkedTypeSelect_three == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("increment", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                            }
                        } else if (1 == position) {//产品类型
                            // The second group uses the checkedSelect fields and the product key;
                            // its option list, and so the meaning of each index, varies by type.
                            switch (type) {
                                case 0:
                                    if (checkedSelect == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("product", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 1:
                                    if (checkedSelect_has == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("product", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 2:
                                    if (checkedSelect_ab == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("product", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 3:
                                    if (checkedSelect_three == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("product", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                            }

                        } else if (2 == position) {//派件要求
                            // The third group uses the checkedDateSelect fields under the dispatch
                            // key; its eleven options are the same for every type.
                            switch (type) {
                                case 0:
                                    if (checkedDateSelect == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("dispatch", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 1:
                                    if (checkedDateSelect_has == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("dispatch", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 2:
                                    if (checkedDateSelect_ab == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("dispatch", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 3:
                                    if (checkedDateSelect_three == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("dispatch", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                            }
                        } else {//派前电联件电联结果
                            // Any position past 2 lands here and uses the checkedMobileSelect
                            // fields with the mobileCompliance key; setSelectDataList adds a
                            // fourth group only for type 0.
                            switch (type) {
                                case 0:
                                    if (checkedMobileSelect == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("mobileCompliance", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 1:
                                    if (checkedMobileSelect_has == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("mobileCompliance", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 2:
                                    if (checkedMobileSelect_ab == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("mobileCompliance", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                                case 3:
                                    if (checkedMobileSelect_three == index) {
                                        holder.isCheck(R.id.tv_content, true);
                                        hashMap.put("mobileCompliance", list.get(index).id);
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        holder.isCheck(R.id.tv_content, false);
                                    }
                                    break;
                            }
                        }
                    }
                };
                recyclerView.setAdapter(itemCommonAdapter);
                // Each group is single-select and can be toggled off. Tapping the option already
                // selected resets the index to -1, removes the group's key and saves the map at
                // once. Tapping any other option only moves the index, and its id is written when
                // the grid rebinds.
                itemCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {//点击事件
                    @Override
                    public void onItemClick(View view, BaseViewHolder holder, int childPos) {
                        if (position == 0) {
                            switch (type) {
                                case 0:
                                    // Example: checkedTypeSelect is 3 and the user taps 3, so it
                                    // becomes -1 and increment is removed. Tapping 5 instead sets
                                    // it to 5; the rebind then puts the id at index 5 under
                                    // increment, replacing the old id because the key is the same.
                                    if (checkedTypeSelect == childPos) {
                                        checkedTypeSelect = -1;
                                        hashMap.remove("increment");
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        checkedTypeSelect = childPos;
                                    }
                                    break;
                                case 1:
                                    if (checkedTypeSelect_has == childPos) {
                                        checkedTypeSelect_has = -1;
                                        hashMap.remove("increment");
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        checkedTypeSelect_has = childPos;
                                    }
                                    break;
                                case 2:
                                    if (checkedTypeSelect_ab == childPos) {
                                        checkedTypeSelect_ab = -1;
                                        hashMap.remove("increment");
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        checkedTypeSelect_ab = childPos;
                                    }
                                    break;
                                case 3:
                                    if (checkedTypeSelect_three == childPos) {
                                        checkedTypeSelect_three = -1;
                                        hashMap.remove("increment");
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        checkedTypeSelect_three = childPos;
                                    }
                                    break;
                            }

                        } else if (1 == position) {//产品类型
                            // Product-type toggles work like the first group's, but on the
                            // checkedSelect fields and the product key.
                            switch (type) {
                                case 0:
                                    if (checkedSelect == childPos) {
                                        checkedSelect = -1;
                                        hashMap.remove("product");
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        checkedSelect = childPos;
                                    }
                                    break;
                                case 1:
                                    if (checkedSelect_has == childPos) {
                                        checkedSelect_has = -1;
                                        hashMap.remove("product");
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        checkedSelect_has = childPos;
                                    }
                                    break;
                                case 2:
                                    if (checkedSelect_ab == childPos) {
                                        checkedSelect_ab = -1;
                                        hashMap.remove("product");
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        checkedSelect_ab = childPos;
                                    }
                                    break;
                                case 3:
                                    if (checkedSelect_three == childPos) {
                                        checkedSelect_three = -1;
                                        hashMap.remove("product");
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        checkedSelect_three = childPos;
                                    }
                                    break;
                            }

                        } else if (2 == position) {
                            // Dispatch-requirement toggles work on the checkedDateSelect fields
                            // and the dispatch key.
                            switch (type) {
                                case 0:
                                    if (checkedDateSelect == childPos) {
                                        checkedDateSelect = -1;
                                        hashMap.remove("dispatch");
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        checkedDateSelect = childPos;
                                    }
                                    break;
                                case 1:
                                    if (checkedDateSelect_has == childPos) {
                                        checkedDateSelect_has = -1;
                                        hashMap.remove("dispatch");
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        checkedDateSelect_has = childPos;
                                    }
                                    break;
                                case 2:
                                    if (checkedDateSelect_ab == childPos) {
                                        checkedDateSelect_ab = -1;
                                        hashMap.remove("dispatch");
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        checkedDateSelect_ab = childPos;
                                    }
                                    break;
                                case 3:
                                    if (checkedDateSelect_three == childPos) {
                                        checkedDateSelect_three = -1;
                                        hashMap.remove("dispatch");
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        checkedDateSelect_three = childPos;
                                    }
                                    break;
                            }
                        } else {
                            // Fourth-group toggles work on the checkedMobileSelect fields and the
                            // mobileCompliance key.
                            switch (type) {
                                case 0:
                                    if (checkedMobileSelect == childPos) {
                                        checkedMobileSelect = -1;
                                        hashMap.remove("mobileCompliance");
                                        sp.saveHasMapObject("hashMapSelect_sign", hashMap);
                                    } else {
                                        checkedMobileSelect = childPos;
                                    }
                                    break;
                                case 1:
                                    if (checkedMobileSelect_has == childPos) {
                                        checkedMobileSelect_has = -1;
                                        hashMap.remove("mobileCompliance");
                                        sp.saveHasMapObject("hashMapSelect_sign_has", hashMap);
                                    } else {
                                        checkedMobileSelect_has = childPos;
                                    }
                                    break;
                                case 2:
                                    if (checkedMobileSelect_ab == childPos) {
                                        checkedMobileSelect_ab = -1;
                                        hashMap.remove("mobileCompliance");
                                        sp.saveHasMapObject("hashMapSelect_sign_ab", hashMap);
                                    } else {
                                        checkedMobileSelect_ab = childPos;
                                    }
                                    break;
                                case 3:
                                    if (checkedMobileSelect_three == childPos) {
                                        checkedMobileSelect_three = -1;
                                        hashMap.remove("mobileCompliance");
                                        sp.saveHasMapObject("hashMapSelect_sign_three", hashMap);
                                    } else {
                                        checkedMobileSelect_three = childPos;
                                    }
                                    break;
                            }

                        }
                        // Rebinds every cell of this group's grid: this clears the old highlight,
                        // sets the new one and, through convert, puts and saves the newly selected
                        // id. Without it, a click would change only the static index.
                        itemCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                        // Long presses change no selection and write nothing.
                        return false;
                    }
                });
            }
        };
        // Attaching the outer adapter starts binding; each group row then builds its own grid as
        // it is bound.
        recyclerView.setAdapter(commonAdapter);
    }

    /*
        选择筛选配置
         */
    public static List<MyData> setSelectDataList(int type) {
        // Returns a new list on each call, with groups in a fixed order: value-added services,
        // product type, dispatch requirement and, for type 0 only, the pre-dispatch call result.
        // Each option is a MySubData built from a display name and an id, with false as the third
        // argument for every entry. showSelectPop stores the id, not the name.
        List<MyData> dataList = new ArrayList<>();
        List<MySubData> listOne = new ArrayList<>();
        List<MySubData> listTwo = new ArrayList<>();
        List<MySubData> listThree = new ArrayList<>();
        List<MySubData> listFour = new ArrayList<>();
        // First group: twelve options, the same for every type, so its indices mean the same thing
        // in every index set.
        listOne.add(new MySubData("到付", "0601", false));
        listOne.add(new MySubData("代收货款", "4002", false));
        listOne.add(new MySubData("优递达+", "1101", false));
        listOne.add(new MySubData("退回件", "0101", false));
        listOne.add(new MySubData("改地址", "0102", false));
        listOne.add(new MySubData("拦截不退回", "0111", false));
        listOne.add(new MySubData("退回分拨", "4502", false));
        listOne.add(new MySubData("韵保价", "1103", false));
        listOne.add(new MySubData("签单返回", "1701", false));
        listOne.add(new MySubData("隐私面单", "101224301", false));
        listOne.add(new MySubData("多票同配", "1501", false));
        listOne.add(new MySubData("签单返回（拍照）", "4203", false));
        // The second group differs by type. Type 0 gets 12 options: it adds 生鲜件, 及时派 and 淘 and
        // leaves out 智橙网. Other types get 10 options, with 智橙网 first. These conditional adds shift
        // positions: 冷链 is index 5 either way, but 备案品 is 9 for type 0 and 8 otherwise.
        if (type != 0) {//其他
            listTwo.add(new MySubData("智橙网", "0801", false));
        }
        listTwo.add(new MySubData("优递达", "91101", false));
        listTwo.add(new MySubData("优先转", "1003", false));
        listTwo.add(new MySubData("韵必达", "1004", false));
        listTwo.add(new MySubData("精准派", "1803", false));
        if (type == 0) {
            listTwo.add(new MySubData("生鲜件", "4402", false));
        }
        listTwo.add(new MySubData("冷链", "1301", false));
        listTwo.add(new MySubData("转邮政派送", "2403", false));
        listTwo.add(new MySubData("乡镇驿站件", "2406", false));
        if (type == 0) {
            listTwo.add(new MySubData("及时派", "9001", false));
        }
        listTwo.add(new MySubData("备案品", "2501", false));
        listTwo.add(new MySubData("非备案品", "2502", false));
        if (type == 0) {
            listTwo.add(new MySubData("淘", "2001", false));
        }
        // Third group: eleven options, the same for every type.
        listThree.add(new MySubData("派前电联", "1604", false));
        listThree.add(new MySubData("送货上门", "1603", false));
        listThree.add(new MySubData("放代收点", "1601", false));
        listThree.add(new MySubData("放快递柜", "1602", false));
        listThree.add(new MySubData("电话勿扰", "101274603", false));
        listThree.add(new MySubData("签收码签收", "9002", false));
        listThree.add(new MySubData("签单回寄", "101270505", false));
        listThree.add(new MySubData("拍照签收", "101270502", false));
        listThree.add(new MySubData("当面收款", "101270501", false));
        listThree.add(new MySubData("拍照回传", "101270516", false));
        listThree.add(new MySubData("禁投柜", "101270512", false));
        // Only type 0 fills listFour; for other types it stays empty and is never added to the
        // result.
        if (type == 0) {
            listFour.add(new MySubData("已电联", "1", false));
            listFour.add(new MySubData("待电联", "0", false));
        }
        // Group titles; index 3 is used only when type is 0, so every other type returns three
        // groups.
        String s[] = new String[]{"增值服务", "产品类型", "派件要求", "派前电联件电联结果"};
        dataList.add(new MyData(s[0], listOne));
        dataList.add(new MyData(s[1], listTwo));
        dataList.add(new MyData(s[2], listThree));
        if (type == 0) {
            dataList.add(new MyData(s[3], listFour));
        }
        // Example: setSelectDataList(0) returns four groups of 12, 12, 11 and 2 options, while
        // setSelectDataList(1) returns three groups of 12, 10 and 11.
        return dataList;
    }
}
