/*
 * Lists description entries for one problem type, in one of two modes chosen by the position
 * argument. Position 0 shows preset descriptions for the type from a local database and hides the
 * add button. Any other position shows a user-kept list stored as JSON in the app file
 * "self_dec_type"; it is read in lazyData and written back in onDestroy, with adds and deletes
 * changing only the in-memory list in between. Choosing an entry returns it to the host activity
 * through setResult and finish. In preset mode, an entry shaped like "name(value)remark" first
 * opens EditFragment so the value can be changed.
 */
package com.prisalin.ralvodex.function.problemOrder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.MsgLazyFragment;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.adapter.QesTypeDesAdapter;
import com.prisalin.ralvodex.function.problemOrder.db.QesTypeDesDao;
import com.prisalin.ralvodex.receiveModule.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProblemTypeDesFragment extends MsgLazyFragment implements QesTypeDesAdapter.TypeCallback,
        View.OnClickListener, EditFragment.SelectedSureListener, ProblemConstant {
    private RecyclerView rlvAll;
    private List<QesTypeDesModel> mData = new ArrayList<>();
    private QesTypeDesAdapter mAdapter;
    private TextView tv_add;
    private int mPosition;
    private String mTypeId;
    private QesTypeDesDao mQesTypeDesDao;
    private EditFragment mEditFragment;
    /**
     * Set only once the custom list has been loaded, so onDestroy never overwrites the file when
     * no load happened.
     */
    private boolean isRead = false;
    private String mTypeName;

    /**
     * Stores the mode, type id and type name in the arguments; the id selects the database rows
     * and the name is returned with the choice.
     */
    public static Fragment getInstance(int position, String typeId, String typeName) {
        ProblemTypeDesFragment fragment = new ProblemTypeDesFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("typeID", typeId);
        bundle.putString("typeName", typeName);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
        mTypeId = getArguments().getString("typeID");
        mTypeName = getArguments().getString("typeName");

        mAdapter = new QesTypeDesAdapter(mContext);
        mAdapter.setData(mData);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_type_des);
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerView) view.findViewById(R.id.rlv_all);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        // In preset mode the add button and its divider line are hidden, so entries cannot be
        // added there.
        if (mPosition == 0) {
            tv_add.setVisibility(View.GONE);
            View viewById = view.findViewById(R.id.view_line);
            viewById.setVisibility(View.GONE);
        } else {
            tv_add.setVisibility(View.VISIBLE);
            View viewById = view.findViewById(R.id.view_line);
            viewById.setVisibility(View.VISIBLE);
        }

        tv_add.setOnClickListener(this);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setInterface(this);
        // Passes the mode on to the adapter so it can render the rows for that mode.
        mAdapter.setType(mPosition);
        rlvAll.setAdapter(mAdapter);
    }

    @Override
    public void lazyData() {
        if (mPosition == 0) {
            getDecDataFromDb();
        } else {
            try {
                isRead = true;
                // The list is cleared first so that repeated lazy loads don't duplicate the file's
                // entries.
                mData.clear();
                String fileName = "/self_dec_type";    //保存的文件名
                String receiveFile = new File(mContext.getFilesDir() + fileName).getAbsolutePath();
                String s = FileUtils.readListFromFileNew(receiveFile);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Bad JSON is caught here, which leaves the list empty while the adapter
                        // still refreshes below.
                        List<QesTypeDesModel> qesTypeDesModels = JSON.parseArray(s, QesTypeDesModel.class);
                        mData.addAll(qesTypeDesModels);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mAdapter.setData(mData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getDecDataFromDb() {
        if (mQesTypeDesDao == null) {
            mQesTypeDesDao = new QesTypeDesDao();
        }
        List<QesTypeDesModel> list = mQesTypeDesDao.findDesByTypeId(mTypeId);
        // When the database has no rows, the old list is kept and a toast reports that no
        // description exists.
        if (list != null && list.size() != 0) {
            mData.clear();
            mData.addAll(list);
            mAdapter.setData(mData);
        } else {
            UIUtils.showToastSafe("没有对应异常说明!");
        }
    }

    @Override
    public void onItemClicked(int position) {
        QesTypeDesModel qesTypeDesModel = mData.get(position);
        if (mPosition == 0) {
            String qesDecContent = qesTypeDesModel.getQesDecContent();
            if (!TextUtils.isEmpty(qesDecContent)) {
                // Full-width brackets are turned into ASCII ones before splitting. For example,
                // "Damaged（box）reported" becomes name "Damaged", value "box" and remark
                // "reported". "Late(2h)" gives value "2h" and an empty remark. Text with no
                // bracket or more than one "(" skips the dialog and is returned as it is.
                qesDecContent = qesDecContent.replace("（", "(").replace("）", ")");
                String[] split = qesDecContent.split("\\(");
                if (split.length == 2) {
                    String name = split[0];
                    String content = split[1];
                    String[] split1 = content.split("\\)");
                    if (split1.length >= 1) {
                        String remark = "";
                        if (split1.length != 1) {
                            remark = split1[split1.length - 1];
                        }

                        if (mEditFragment == null) {
                            mEditFragment = new EditFragment();
                            mEditFragment.setListener(this);
                        }

                        // The same dialog instance serves both add and edit, so the mode is reset
                        // before every show.
                        mEditFragment.isAdd(false);
                        mEditFragment.setReturnData(name, split1[0], remark, qesTypeDesModel);
                        mEditFragment.show(getFragmentManager(), "edit");
                        return;
                    }
                }
            }
        }

        Intent intent = new Intent();
        // Entries made through add carry no type id, so the current one is attached before the
        // model is returned.
        qesTypeDesModel.setQesTypeID(mTypeId);
        intent.putExtra("dec", qesTypeDesModel);
        intent.putExtra("name", mTypeName);
        (((Activity) mContext)).setResult(Activity.RESULT_OK, intent);
        (((Activity) mContext)).finish();
    }

    @Override
    public void onDeleteClicked(int position) {
        // This only changes memory; the file is updated when onDestroy saves mData.
        mData.remove(position);
        mAdapter.setData(mData);
    }

    @Override
    public void onClick(View view) {
        // The enter and end calls wrap the handler, and the click is then passed to the tracking
        // helper.
        MethodInfo.onClickEventEnter(view, ProblemTypeDesFragment.class);
        if (view.getId() == R.id.tv_add) {
            if (mEditFragment == null) {
                mEditFragment = new EditFragment();
                mEditFragment.setListener(this);

            }
            mEditFragment.isAdd(true);
            mEditFragment.show(getFragmentManager(), "add");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onSureListener(String type, String dec, QesTypeDesModel model) {

        // An "add" result puts the new text at the top of the custom list without leaving the
        // screen. An "edit" result updates the chosen model and returns it to the host activity at
        // once.
        if ("add".equals(type)) {
            QesTypeDesModel qesTypeDesModel = new QesTypeDesModel();
            qesTypeDesModel.setQesDecContent(dec);
            mData.add(0, qesTypeDesModel);
            mAdapter.setData(mData);
        } else if ("edit".equals(type)) {
            Intent intent = new Intent();
            model.setQesDecContent(dec);
            intent.putExtra("dec", model);
            intent.putExtra("name", mTypeName);
            (((Activity) mContext)).setResult(Activity.RESULT_OK, intent);
            (((Activity) mContext)).finish();
        }
    }

    @Override
    public void onDestroy() {
        // Only custom mode is saved, and only after a load. The whole list is written as JSON, so
        // the file ends up holding exactly what was on screen.
        if (mPosition != 0) {
            if (isRead) {
                try {
                    String fileName = "/self_dec_type";
                    String receiveFile = new File(mContext.getFilesDir() + fileName).getAbsolutePath();
                    String s = JSON.toJSONString(mData);
                    FileUtils.writeFile(s, receiveFile, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
    }
}
