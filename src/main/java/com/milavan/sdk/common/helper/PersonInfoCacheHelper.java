/*
 * Caches PostMan records keyed by user id under the fixed file name "person_info_cache", building
 * on CacheHelper's mDataList and writeCache. The single instance keeps entries newest first and
 * rewrites the whole list after each add, update or delete.
 */
package com.milavan.sdk.common.helper;

import com.milavan.sdk.user.entity.PostMan;

public class PersonInfoCacheHelper extends CacheHelper<PostMan> {
    private static PersonInfoCacheHelper instance;

    public PersonInfoCacheHelper(Class<PostMan> clazz) {
        super(clazz);
    }

    public static PersonInfoCacheHelper instance() {
        if (instance == null) {
            instance = new PersonInfoCacheHelper(PostMan.class);
        }
        return instance;
    }

    @Override
    String getCacheFileName() {
        return "person_info_cache";
    }

    @Override
    public void update(PostMan info) {
        if (null != info) {
            int location = -1;

            for (int i = 0; i < mDataList.size(); i++) {
                // info.getUserId() must not be null. The last entry with the same id is replaced,
                // and the record moves to the front.
                if (info.getUserId().equals(mDataList.get(i).getUserId())) {
                    location = i;
                }
            }

            if (-1 < location) {
                mDataList.remove(location);
            }

            mDataList.add(0, info);

            writeCache(mDataList);
        }
    }

    @Override
    public void add(PostMan info) {
        mDataList.add(0, info);
        writeCache(mDataList);
    }

    @Override
    public void delete(PostMan info) {
        // Removes the first element equal to info by PostMan's equals; the list is rewritten even
        // if nothing was removed.
        mDataList.remove(info);
        writeCache(mDataList);
    }

    @Override
    public PostMan getData(String searchKey) {
        int location = -1;

        for (int i = 0; i < mDataList.size(); i++) {
            if (searchKey.equals(mDataList.get(i).getUserId())) {
                location = i;
            }
        }

        if (0 <= location) {
            return mDataList.get(location);
        }

        return null;
    }
}
