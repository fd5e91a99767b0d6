/*
 * Caches SMS templates matched by their private id, in a file whose name ends with the signed-in
 * user's id. Like the other CacheHelper subclasses, it keeps mDataList newest first and rewrites
 * it after each change. resetData points the cache at the current user's file and reloads it.
 * getSortedList and resetSectionIndex prepare the list for a sectioned display.
 */
package com.milavan.sdk.common.helper;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.model.SmsTemplate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmsTemplateCacheHelper extends CacheHelper<SmsTemplate> {
    private static SmsTemplateCacheHelper instance;

    public SmsTemplateCacheHelper(Class<SmsTemplate> clazz) {
        super(clazz);
    }

    public static SmsTemplateCacheHelper instance() {
        if (instance == null) {
            instance = new SmsTemplateCacheHelper(SmsTemplate.class);
        }
        return instance;
    }

    @Override
    String getCacheFileName() {
        // Reads the current user's id on each call, so the name follows whichever account is
        // signed in.
        return "sms_template_cache" + CourierSDK.instance().accountService().userInfo().getUserId();
    }

    @Override
    public void update(SmsTemplate template) {
        if (null != template) {
            int location = -1;

            for (int i = 0; i < mDataList.size(); i++) {
                if (template.getTemplatePrivateId().equals(mDataList.get(i).getTemplatePrivateId())) {
                    location = i;
                }
            }

            if (-1 < location) {
                mDataList.remove(location);
            }

            mDataList.add(0, template);

            writeCache(mDataList);
        }
    }

    @Override
    public void add(SmsTemplate template) {
        mDataList.add(0, template);
        writeCache(mDataList);
    }

    @Override
    public void delete(SmsTemplate template) {
        mDataList.remove(template);
        writeCache(mDataList);
    }

    @Override
    public SmsTemplate getData(String searchKey) {
        int location = -1;

        for (int i = 0; i < mDataList.size(); i++) {
            if (searchKey.equals(mDataList.get(i).getTemplatePrivateId())) {
                location = i;
            }
        }

        if (0 <= location) {
            return mDataList.get(location);
        }

        return null;
    }

    public List<SmsTemplate> getSortedList() {
        List<SmsTemplate> dataList = getDataListFromCache();
        // Orders by type ascending, then by createTime descending; e.g. two templates of the same
        // type created at 100 and 200 come out with 200 first.
        Collections.sort(dataList, new Comparator<SmsTemplate>() {
            @Override
            public int compare(SmsTemplate lt, SmsTemplate rt) {
                int type = lt.getType().compareTo(rt.getType());
                if (type == 0) {
                    // same type: newest first
                    if (rt.getCreateTime() > lt.getCreateTime()) {
                        type = 1;
                    } else if (rt.getCreateTime() < lt.getCreateTime()) {
                        type = -1;
                    } else {
                        type = 0;
                    }
                }

                return type;
            }
        });

        return dataList;
    }

    /**
     * Marks entry 0, and each entry whose templateId differs from the one before, as a section
     * header; ids A, A, B give true, false, true. Only adjacent equal ids share a section, so the
     * list must already be grouped by templateId.
     */
    public List<SmsTemplate> resetSectionIndex(List<SmsTemplate> templates) {
        for (int i = 0; i < templates.size(); i++) {
            if (i == 0) {
                templates.get(i).setIsSectionHeader(true);
            } else {
                if (templates.get(i).getTemplateId().equals(templates.get(i - 1).getTemplateId())) {
                    templates.get(i).setIsSectionHeader(false);
                } else {
                    templates.get(i).setIsSectionHeader(true);
                }
            }
        }
        return templates;
    }

    public void resetData() {
        // Re-derives the cache file from the current user id before reloading, so mDataList
        // matches the account now signed in.
        cache = CourierSDK.instance().getApplicationContext().getFileStreamPath(getCacheFileName());
        mDataList = getDataListFromCache();
    }
}
