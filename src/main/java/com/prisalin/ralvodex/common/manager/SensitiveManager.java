/*
 * Checks user text against a list of sensitive words loaded once from SensitiveWordsDao. When a
 * word is found, it warns with a dialog and rewrites the EditText with all listed words
 * highlighted. The word list is filled once per instance, on creation, and later database changes
 * are not seen. getInstance keeps one shared instance.
 */
package com.prisalin.ralvodex.common.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     敏感词汇管理类
 * </pre>
 */
public class SensitiveManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SensitiveManager instance;
    private List<String> shieldWords;

    /**
     * Public, so code that calls it directly gets a separate instance that reloads the words from
     * the database.
     */
    public SensitiveManager() {
        shieldWords = new ArrayList<>();
        List<SensitiveWordsModel> models = SensitiveWordsDao.getInstance().findList();
        for (SensitiveWordsModel model : models
                ) {
            shieldWords.add(model.getWord());
        }
    }

    public static SensitiveManager getInstance() {
        if (instance == null) {
            synchronized (SensitiveManager.class) {
                if (instance == null) {
                    instance = new SensitiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false and alters the field on the first word found; returns true when no word
     * matches or str is null. The dialog shows once, while every listed word is coloured red.
     */
    public boolean show(Context context, String str, EditText edit_send) {
        for (String shieldword : shieldWords
                ) {
            if (CommonUtil.notNull(str) && str.contains(shieldword)) {
                DialogUtils.createDialog(context, context.getResources().getString(R.string.complaint_tip), "输入内容有敏感词汇，请输入正确的分组，避免引起客户投诉。", "确定并重新录入", null).show();
                SpannableString span = CommonUtil.matcherString(Color.RED, str, shieldWords);
                edit_send.setText(span);
                // Puts the cursor after the rewritten text so the user can keep typing at the end.
                edit_send.setSelection(span.length());
                return false;
            }
        }
        return true;
    }
}
