/*
 * Lets the user pick tags for a client and returns the picks to the calling activity. The incoming
 * "tag" and "tagid" extras are split on "|" into tagInfoList as the starting selection. Every tag
 * stored for the current user's mobile is then shown as a tappable label in the flow layout, and
 * the ones already selected are highlighted. Each tap toggles a tag in tagInfoList and rewrites
 * both the edit text and dataToTagID as "|"-joined strings. Tapping the right-hand title action
 * returns the edit-text content and an id string through setResult and closes the screen.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.myClient.bean.TagInfo;
import com.prisalin.ralvodex.function.myClient.db.dao.TagDao;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelAcyivity extends BaseActivity implements View.OnClickListener{
    /**
     * Distinct tags loaded from TagDao; index i in this list matches child i of bgag_list.
     */
    private ArrayList<TagInfo> mTagName = new ArrayList<>();

    private EditText et_choose_label;
    private BGAFlowLayout bgag_list;
    private UserInfo mUserInfo;
    private TagDao mTagDao;
    private String mTagId;
    private String mTag;
    /**
     * The currently selected tags, seeded from the intent extras and toggled by label taps.
     */
    private final ArrayList<TagInfo> tagInfoList = new ArrayList<>();
    /**
     * The "|"-joined ids of tagInfoList, rebuilt on every label tap; it stays empty until the
     * first tap, and the save handler relies on that to tell whether the selection was changed.
     */
    private String dataToTagID = "";


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_choose_label);
        // The current user's mobile is the key for the tag query in findClientTag.
        mUserInfo = CommonUtil.getCurrentUser();
        Intent intent = this.getIntent();
        // mTag holds "|"-separated names and mTagId the matching ids in the same order, e.g. "A|B"
        // with "1|2".
        mTag = intent.getStringExtra("tag");
        mTagId = intent.getStringExtra("tagid");
        mTagDao = TagDao.getInstance();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.selete_label));
        setTopRightText(getResources().getString(R.string.save));
    }

    @Override
    protected void initView() {
        super.initView();
        et_choose_label  = findViewById(R.id.et_choose_label);
        bgag_list = findViewById(R.id.bgag_list);
        TextView tv_right = findViewById(R.id.tv_right);
        et_choose_label.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,this);
            if(v.getId() == R.id.tv_right){
                String chooseLabelText = et_choose_label.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("choose_label",chooseLabelText);

                // Ids rebuilt by taps win; dataToTagID is also sent when the text is empty, so the
                // received ids are used only when no tap happened and the text is non-empty.
                // Example: opened with "A"/"1" and saved untouched gives "1"; tapping A to
                // deselect it gives text "" and id "".
                if(!StringUtils.isEmpty(dataToTagID)||StringUtils.isEmpty(chooseLabelText)) {
                    intent.putExtra("choose_label_id", dataToTagID);
                }else{
                    intent.putExtra("choose_label_id", mTagId);
                }
                // The caller reads the extras "choose_label" and "choose_label_id" from this
                // result.
                setResult(2000, intent);
                finish();
            }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        // super.onCreate must run first, because the lines below use et_choose_label and mTag,
        // which are only assigned in initView and init.
        super.onCreate(savedInstanceState);

        et_choose_label.setText(mTag);
        // Must run before findClientTag, which highlights labels by comparing their names against
        // tagInfoList.
        cutOutTagAndTagId();

        findClientTag();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 将mTag数据源按分割线形式分割开来，封装到list中
     */
    private void cutOutTagAndTagId() {
        // Returns with an empty selection only when both extras are empty. Otherwise each name
        // piece is paired with the id at the same index, so both strings need the same number of
        // "|" parts.
        if(StringUtils.isEmpty(mTagId)&&StringUtils.isEmpty(mTag)){
            return;
        }
        if(mTag.contains("|")){
            // split takes a regex, so the pipe has to be escaped.
            String[] str = mTag.split("\\|");
            String[] strId = mTagId.split("\\|");
            for(int i=0;i<str.length;i++){
                TagInfo info = new TagInfo(str[i],strId[i]);

                tagInfoList.add(info);
            }
        }else{
            // Without a separator the whole strings form a single name/id pair.
            TagInfo info = new TagInfo(mTag,mTagId);
            tagInfoList.add(info);
        }
    }

    private void findClientTag() {
          // An empty result leaves the flow layout without labels and the prefilled text
          // unchanged.
          List<TagModel> tagModelList = mTagDao.findTagListByLoginAccount(mUserInfo.getMobile());

          if(ListUtils.isEmpty(tagModelList)){
              return;
          }

          mTagName.clear();
          for (TagModel tagModel: tagModelList ) {
                TagInfo info = new TagInfo();
                info.setTagName(tagModel.getTag());
                info.setId(tagModel.getTagId());
                // Duplicates, as TagInfo equality judges them, are dropped so each tag gets only
                // one label.
                if(!mTagName.contains(info)){
                    mTagName.add(info);
                }
            }

            for(int i = 0; i< mTagName.size(); i++){
                // Assumes bgag_list has no children yet, so the view added here is child i and
                // getChildAt(i) below finds it.
                bgag_list.addView(getLabel(mTagName.get(i)), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                String mTageName = mTagName.get(i).getTagName();
                //初始化时，判断哪些标签和客户关联过
                for(int k=0;k<tagInfoList.size();k++){
                    // Matching is by name only, so a selected tag is highlighted whenever its name
                    // matches, whatever its id.
                    if(StringUtils.equals(tagInfoList.get(k).getTagName(), mTageName)){
                        bgag_list.getChildAt(i).setBackgroundResource(R.drawable.btn_bg_orange);
                    }
                }
                //设置子标签的点击监听事件
                final int finalI = i;
                bgag_list.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         MethodInfo.onClickEventEnter(v,ChooseLabelAcyivity.class);
                            TagInfo info = new TagInfo();
                            TextView textView = (TextView) bgag_list.getChildAt(finalI);
                            // Rebuilds the TagInfo from the view itself: getLabel stored the id as
                            // the view tag and the name as its text.
                            info.setId(textView.getTag().toString());
                            info.setTagName(textView.getText().toString());

                            et_choose_label.setTextColor(getResources().getColor(R.color.black_11));

                            // Toggle: a selected tag turns white and is removed, and an unselected
                            // one turns orange and is appended. Both branches then regenerate the
                            // text and id strings from the whole list, so the strings follow tap
                            // order. Example: [A(1)], then tap B, gives "A|B" and "1|2".
                            if(tagInfoList.contains(info)){
                                textView.setBackgroundResource(R.drawable.btn_bg_white);
                                tagInfoList.remove(info);
                                //处理标签数据显示
                                String data = setDataToEdittext(tagInfoList);
                                dataToTagID = setDataToTagID(tagInfoList);
                                et_choose_label.setText(data);
                            }else {
                                textView.setBackgroundResource(R.drawable.btn_bg_orange);
                                tagInfoList.add(info);
                                //处理标签数据显示
                                String data = setDataToEdittext(tagInfoList);
                                dataToTagID = setDataToTagID(tagInfoList);
                                et_choose_label.setText(data);

                            }



                        MethodInfo.onClickEventEnd();

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);}

                });
            }
    }

    /**
     * 标签列表删掉和添加对应的标签 处理成字符串显示 String结构
     */
    private String setDataToEdittext(ArrayList<TagInfo> tagInfoList){
        // Joins the names with "|" and no trailing separator; an empty list gives "" and a single
        // element gives just its name.
        StringBuilder builder = new StringBuilder();
        int size = tagInfoList.size();
        for(int i=0;i<size;i++){
            if(i<size-1){
                String content = tagInfoList.get(i).getTagName();
                builder.append(content);
                builder.append("|");
            }else{
                String content = tagInfoList.get(i).getTagName();
                builder.append(content);
            }
        }
        return builder.toString();
    }
    /**
     * 将标签列表的id用|拼接成字符串
     */
    private String setDataToTagID(ArrayList<TagInfo> tagInfoIDList){
        // Joins the same way as setDataToEdittext but over the ids, so the positions in both
        // strings line up.
        StringBuilder builder = new StringBuilder();
        int size = tagInfoIDList.size();
        for(int i=0;i<size;i++){
            if(i<size-1){
                String content = tagInfoIDList.get(i).getId();
                builder.append(content);
                builder.append("|");
            }else{
                String content = tagInfoIDList.get(i).getId();
                builder.append(content);
            }
        }
        return builder.toString();
    }
    /**
     * Builds one label; the id is kept as the view tag so the tap handler can read it back.
     */
    private TextView getLabel(TagInfo info) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.color_black1));
        tv.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int dp_5 = BGAFlowLayout.dp2px(this, 5);
        // Horizontal padding is 5dp converted to pixels, while the vertical 10 is passed as raw
        // pixels.
        tv.setPadding(dp_5, 10, dp_5, 10);
        // setTextSize(float) is in sp units.
        tv.setTextSize(16);
        tv.setText(info.getTagName());
        tv.setTag(info.getId());
        return tv;
    }

    @Override
    protected void onDestroy() {
        // Hands both lists to ListUtils.releaseList before the base class teardown.
        ListUtils.releaseList(mTagName);
        ListUtils.releaseList(tagInfoList);
        super.onDestroy();
    }
}
