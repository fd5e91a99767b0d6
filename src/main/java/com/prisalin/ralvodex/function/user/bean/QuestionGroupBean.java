/*
 * Group node for an expandable list: a question description with string children, exposed through
 * the BaseGroupBean interface.
 */
package com.prisalin.ralvodex.function.user.bean;

import com.prisalin.ralvodex.function.newsign.adapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionGroupBean
        implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<String> {

    private String quesDes;
    private List<String> childData = new ArrayList<>();

    public String getQuesDes() {
        return quesDes;
    }

    public void setQuesDes(String quesDes) {
        this.quesDes = quesDes;
    }

    public List<String> getChildData() {
        return childData;
    }

    public void setChildData(List<String> childData) {
        this.childData = childData;
    }


    @Override
    public int getChildCount() {
        return childData.size();
    }

    @Override
    public String getChildAt(int childIndex) {
        // Only the upper bound is checked: asking for index 5 with 3 children returns null, while
        // a negative index reaches List.get.
        return childData.size() <= childIndex ? null : childData.get(childIndex);
    }

    @Override
    public boolean isExpandable() {
        // A group with no children is reported as not expandable.
        return getChildCount() > 0;
    }
}
