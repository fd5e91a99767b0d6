/*
 * Provides one lazily created shared instance that offers two separate services. The first checks
 * a text against the sensitive words loaded through ReceiveSensitiveWordsDao. The second parses a
 * JSON array of freight-rule entries from an asset file. Each method keeps its last result in an
 * instance field, and the next call replaces it.
 */
package com.prisalin.ralvodex.function.address.bean;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsModel;
import com.prisalin.ralvodex.receiveModule.order.response.FreightRuleRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 敏感词判断
 */

public class CheckSensitiveManager
{
    /**
     * Overwritten with a fresh database load on every checkSensitive call.
     */
    List<ReceiveSensitiveWordsModel> sensitiveBeans = new ArrayList<>();

    /**
     * 单例模式
     */
    private volatile static CheckSensitiveManager instance;

    /**
     * 单例
     */
    public static CheckSensitiveManager getInstance()
    {
        if (instance == null)
        {
            synchronized (CheckSensitiveManager.class)
            {
                if (instance == null)
                {
                    instance = new CheckSensitiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the text is allowed. A match counts in either direction: with the stored
     * word "ab", both "xaby" (contains the word) and "a" (contained in the word) return false. An
     * empty word list or empty text returns true without any comparison.
     */
    public boolean checkSensitive(String text)
    {
        sensitiveBeans = ReceiveSensitiveWordsDao.getInstance().findList();
        if (ListUtils.isEmpty(sensitiveBeans) || StringUtils.isEmpty(text))
        {
            return true;
        }
        for (ReceiveSensitiveWordsModel  sensitiveBean : sensitiveBeans)
        {
            if (text.contains(sensitiveBean.getSensitive()) || sensitiveBean.getSensitive().contains(text))
            {
                return false;
            }
        }
        return true;
    }

    private List<FreightRuleRes.FreightRuleResponse.DataBean> dataBean;
    /**
     * Reads the whole asset as one string, joining lines with no separator, and parses it as a
     * JSON array of DataBean. The previous list is cleared first. On an IOException the caller
     * therefore gets that emptied list, or null if nothing was ever loaded. The returned list is
     * the same object the field holds.
     */
    public List<FreightRuleRes.FreightRuleResponse.DataBean> save(String filename, Context context)
    {
        StringBuilder str = new StringBuilder();
        BufferedReader bf = null;
        if (dataBean != null)
        {
            dataBean.clear();
        }
        try
        {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filename)));
            String line;
            while ((line = bf.readLine()) != null)
            {
                str.append(line);
            }
            dataBean = JSON.parseArray(str.toString(), FreightRuleRes.FreightRuleResponse.DataBean.class);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            IOUtils.close(bf);
        }
        return dataBean;
    }

}
