/*
 * Detects sensitive words in text. init loads the word list for a type from SensitiveWordsDao, and
 * checkSensiWordByType then returns every stored word that occurs in the content. init must come
 * first; without it the list is null and every check returns empty.
 */
package com.prisalin.ralvodex.function.sign;

import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsModel;

import java.util.ArrayList;
import java.util.List;

public class SensitiveCheckManager {
    private List<SensitiveWordsModel> sensitiveWordsModels;

    /**
     *
     * @param type 敏感词类型
     */
    public SensitiveCheckManager init(String type){
        sensitiveWordsModels = SensitiveWordsDao.getInstance().findListNoContainType(type);
        return this;
    }

    /**
     * 返回内容中包含的敏感词
     * @param content 待检查的内容
     */
    public List<String> checkSensiWordByType(String content){
        // Matching is plain substring search, so the word "b" is found in "abc". Duplicate entries
        // in the stored list are reported twice.
        List<String> sensiWords = new ArrayList<>();

        if (ListUtils.isEmpty(sensitiveWordsModels) || !StringUtils.strNotNull(content)){
            return sensiWords;
        }

        for (SensitiveWordsModel model : sensitiveWordsModels){
            // Empty words are skipped, because an empty string is contained in every content.
            if (content.contains(model.getWord()) && !StringUtils.isEmpty(model.getWord()))
                sensiWords.add(model.getWord());
        }
        return sensiWords;
    }
}
