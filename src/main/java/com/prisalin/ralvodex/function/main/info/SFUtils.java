/*
 * Saves the home page's chosen common functions per account as a Gson JSON list in a private
 * SharedPreferences file, and keeps one flag marking a first deletion. getSelectFunctionItem reads
 * what saveSelectFunctionItem wrote; clearSelectedFunctionItem stores an empty string, which the
 * reader turns back into an empty list.
 */
package com.prisalin.ralvodex.function.main.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页常用功能选择的本地存储工具类
 *
 */

@SuppressWarnings("unused")
public class SFUtils

{
    private Context context;
    private SharedPreferences sp = null;
    
    public SFUtils(Context context)
    {
        this.context = context;
        sp= context.getSharedPreferences("ceshi", Context.MODE_PRIVATE);
    }
    
    /**
     * 获取已选中的常用功能
     * @param accountName 用户名
     * @return List<ApplyTable> 已选中的常用功能
     */
    public List<ApplyTable> getSelectFunctionItem(String accountName)
    {
        List<ApplyTable> oldlist;
        // The key is a fixed prefix plus accountName, so each account has its own entry; a null
        // accountName becomes the text "null" in the key.
        String result = sp.getString("selDataNew_679" + accountName, "");
        if ("".equals(result))
        {
            oldlist = new ArrayList<ApplyTable>();
        }
        else
        {
            Gson gson = new Gson();
            oldlist = gson.fromJson(result,
                    new TypeToken<List<ApplyTable>>()
                    {
                    }.getType());
        }
        return oldlist;
    }
    
    /**
     * 保存已选中的常用功能
     * @param list 自定义常用功能数据集合
     * @param accountName 用户账号
     */
    public void saveSelectFunctionItem(List<ApplyTable> list,
            String accountName)
    {
        Gson gson = new Gson();
        sp.edit().putString("selDataNew_679" + accountName, gson.toJson(list))
            .apply();
    }
    
    /**
     * 清除已选中的常用功能
     * @param accountName 用户账号
     */
    public void clearSelectedFunctionItem(String accountName)
    {
        // Written with commit, which is synchronous, unlike the apply in saveSelectFunctionItem,
        // so the cleared value is on disk when this returns.
        sp.edit().putString("selDataNew_679" + accountName, "").commit();
    }

    /**
    * 功能描述:标记已第一次删除常用功能
    */
    public void setFirstDeleteSelectFunctionItemTag()
    {
        sp.edit().putInt("DeleteSelectFunctionItemTag", 1).commit();
        
    }
    
    /**
    * 功能描述:获取第一次删除常用功能的标记
    */
    
    public int getFirstDeleteSelectFunctionItemTag()
    {
        // Returns 0 until setFirstDeleteSelectFunctionItemTag has run; the key has no account
        // part, so all accounts share the flag.
        return  sp.getInt("DeleteSelectFunctionItemTag", 0);
        
    }
    
}
