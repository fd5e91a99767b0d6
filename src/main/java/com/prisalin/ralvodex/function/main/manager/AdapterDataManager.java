/*
 * Builds RebuildApplyTable lists for the home page and its widgets from string-array resources,
 * and sets each entry's state for the function editing adapter. Each builder reads three arrays
 * (names, ids, image resource names) and pairs them by index; every entry gets the builder's type
 * number, its index and state 1. getAdapterData and getAdapterUnChangeData then overwrite states
 * by comparing ids with the home_unchangeableId resource and with the chosen common functions.
 * Every resource read goes through the stored Context, so all such calls must come before release.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
* 类描述：事项申办模块adapter需要的数据的处理类
*
*  
*/

public class AdapterDataManager
{
    
    /**
     * Set by the constructor and cleared by release; every resource read in this class goes
     * through it.
     */
    private Context context ;
    
    public AdapterDataManager(Context mContext)
    {
          this.context = mContext;
    }
    
    /** 
    * 功能描述:获取默认的功能
    *
    * @return List<RebuildApplyTable> 
    */
    
    public List<RebuildApplyTable> getDefaultData()
    {
        // Each call builds new objects from resources, so edits to a returned list never affect
        // later calls.
        List<RebuildApplyTable>  list = new ArrayList<RebuildApplyTable>();
        
        
        // The three arrays are matched by position: name i, id i and image i make one entry. The
        // loop runs over the names array, so an id or image array shorter than it throws
        // ArrayIndexOutOfBoundsException, and any extra elements in them are ignored.
        String[]  home_defaults =  context.getResources().getStringArray(R.array.home_defaults);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.home_default_id);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.home_default_res);
        
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
              RebuildApplyTable  table = new RebuildApplyTable();
              // Type 0 here and in the widget builders; the category builders below use 1, 2 and
              // 3, so the type tells which resource group an entry came from.
              table.setType(0);
              table.setId(home_default_id[i]);
              table.setImgRes(home_default_res[i]);
              // Index is the position in this resource array, starting at 0, not a position in any
              // merged list.
              table.setIndex(i);
              table.setName(home_defaults[i]);
              table.setState(1);
              list.add(table);
        }
        return list;
    }
    /** 
    * 功能描述:按本地不可变更功能Id设置adapter显示数据的状态
    *
    * @param mParameterlist 功能数据
    * @return List<RebuildApplyTable> 
    */
    
    public List<RebuildApplyTable> getAdapterUnChangeData(List<RebuildApplyTable>  mParameterlist)
    {
         // Returns a new list, but it holds the same objects as mParameterlist, whose states are
         // changed in place.
         List<RebuildApplyTable>  datalist = new ArrayList<RebuildApplyTable>();
         
         //本地控制不可变更 功能Id  
         String[]  home_unchangeableId =  context.getResources().getStringArray(R.array.home_unchangeableId);
         // Arrays.asList gives a fixed-size view; contains compares with equals, so ids must match
         // exactly, including case.
         List<String> list = Arrays.asList(home_unchangeableId); 
         int  len = mParameterlist.size();   
         
         
             
             for(int i = 0 ;  i < len ; i ++ )
             {
                         // Only two outcomes: an id listed as unchangeable gets state 0, any other
                         // gets 1. For example, with unchangeable ids {"A"} and input ids A, B,
                         // the states become 0 and 1.
                         if(list.contains(mParameterlist.get(i).getId()))
                         {
                               mParameterlist.get(i).setState(0);
                         }else
                         {
                                mParameterlist.get(i).setState(1);    
                         } 
                         datalist.add(mParameterlist.get(i));
             }
        
        return datalist;
    }
   
    /** 
    * 功能描述:获取adapter显示数据
    *
    * @param mCommonUse 已加入到常用功能的数据--上方数据
    * @param mParameterlist 公共参数接口获取到的数据--下方数据
    * @return List<RebuildApplyTable> adapter 显示的数据
    */
    
    public List<RebuildApplyTable> getAdapterData(List<RebuildApplyTable> mCommonUse,
                                                                                    List<RebuildApplyTable> mParameterlist)
    {
        // As in getAdapterUnChangeData, the result holds the caller's own objects with their
        // states overwritten in place; mCommonUse is only read for its ids.
        List<RebuildApplyTable>  list = new ArrayList<RebuildApplyTable>();
        
        //已加入常用功能的数据  Id
        List<String>  idList = getInCommonUseId(mCommonUse);
       
        //本地控制不可变更 功能Id
        String[]  home_unchangeableId =  context.getResources().getStringArray(R.array.home_unchangeableId);
        List<String> nolist = Arrays.asList(home_unchangeableId);

        
            // Three states: unchangeable ids get 0 even when they are also in mCommonUse, ids in
            // mCommonUse get 1, and the rest get 2. Example: unchangeable {"A"}, common use ids
            // {"A","B"}, parameter ids A, B, C give states 0, 1, 2.
            for(int i = 0 ; i < mParameterlist.size() ; i ++ )
            {
                    //判断该功能是否可变更
                    if(nolist.contains(mParameterlist.get(i).getId()))
                    {
                            //不可更改
                            mParameterlist.get(i).setState(0);      
                    }else
                    {
                           //功能可变更
                           if(idList.contains( mParameterlist.get(  i  ).getId()   ))
                           {
                                  mParameterlist.get(i).setState(1);
                           }else
                           {
                                  //加入更多功能
                                  mParameterlist.get(i).setState(2);
                           }
                    }
                     // Every input entry is added exactly once, so the output has the same size
                     // and order as mParameterlist.
                     list.add(mParameterlist.get(i));
            }
        
        return list;
    }
    
    
    /**
     * Collects ids in list order, keeping duplicates and nulls; mCommonUse must not be null, and
     * an empty list yields no ids, which gives every changeable entry state 2 in getAdapterData.
     */
    private List<String> getInCommonUseId(List<RebuildApplyTable>  mCommonUse)
    {
        List<String>  list = new ArrayList<String>();
        for( int i = 0 ;  i < mCommonUse.size();i ++ )
        {
            list.add( mCommonUse.get(   i  ).getId() );
        }
        return list ;
    }
    
    /** 
    * 功能描述:辅助工具
    *
    * @return List<RebuildApplyTable> 
    */
    
    public List<RebuildApplyTable> getAssistData()
    {
        List<RebuildApplyTable>  list = new ArrayList<RebuildApplyTable>();
        
        // Same index pairing as getDefaultData over the home_fenlei_collect arrays, with type 1.
        String[]   home_fenlei_collect = context.getResources().getStringArray(R.array.home_fenlei_collect);
        String[]   home_fenlei_collect_id = context.getResources().getStringArray(R.array.home_fenlei_collect_id);
        String[]   home_fenlei_collect_res = context.getResources().getStringArray(R.array.home_fenlei_collect_res);
        
        for(int i = 0 ; i < home_fenlei_collect.length ; i ++ )
        {
                RebuildApplyTable  table = new RebuildApplyTable();
                table.setType(1);
                table.setId(home_fenlei_collect_id[i]);
                table.setImgRes(home_fenlei_collect_res[i]);
                table.setIndex(i);
                table.setName(home_fenlei_collect[i]);
                table.setState(1);
                list.add(table);
        }
        return list; 
    }
    
    /** 
    * 功能描述:考勤工具
    *
    * @return List<RebuildApplyTable> 
    */
    
    public List<RebuildApplyTable> getFindData()
    {
        List<RebuildApplyTable>  list = new ArrayList<RebuildApplyTable>();
        
        // Same pattern over the home_fenlei_sign arrays, with type 2.
        String[]  home_fenlei_sign =  context.getResources().getStringArray(R.array.home_fenlei_sign);
        String[]  home_fenlei_sign_id =  context.getResources().getStringArray(R.array.home_fenlei_sign_id);
        String[]   home_fenlei_sign_res =  context.getResources().getStringArray(R.array.home_fenlei_sign_res);
        
        
        for(int i = 0 ; i < home_fenlei_sign.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(2);
            table.setId(home_fenlei_sign_id[i]);
            table.setImgRes(home_fenlei_sign_res[i]);
            table.setIndex(i);
            table.setName(home_fenlei_sign[i]);
            table.setState(1);
            list.add(table);
        }
        return list;
    }
    
    /** 
    * 功能描述:其他功能
    *
    * @return List<RebuildApplyTable> 
    */
    
    public List<RebuildApplyTable> getOtherData()
    {
        List<RebuildApplyTable>  list = new ArrayList<RebuildApplyTable>();
    
        // Same pattern over the home_fenlei_other arrays, with type 3.
        String[]  home_fenlei_other =  context.getResources().getStringArray(R.array.home_fenlei_other);
        String[]  home_fenlei_other_id =  context.getResources().getStringArray(R.array.home_fenlei_other_id);
        String[]   home_fenlei_other_res =  context.getResources().getStringArray(R.array.home_fenlei_other_res);
        
        
        for(int i = 0 ; i < home_fenlei_other.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(3);
            table.setId(home_fenlei_other_id[i]);
            table.setImgRes(home_fenlei_other_res[i]);
            table.setIndex(i);
            table.setName(home_fenlei_other[i]);
            table.setState(1);
            list.add(table);
        }
        return list;
    }
    
    
    /**
     * Drops the Context reference; any builder or state method called afterwards throws
     * NullPointerException when it reads resources. Both getWidgetCustom overloads never touch the
     * context and still work.
     */
    public void release()
    {
          if(context != null)
              context  = null;
    }

    /** 
    * 功能描述:获取小部件点击自定义
    *
    * @param mWidgetlList 小部件集合
    * @return RebuildApplyTable  集合中名称为点击自定义的项,没有则返回null
    */
    
    public RebuildApplyTable  getWidgetCustom(ArrayList<RebuildApplyTable> mWidgetlList)
    {   
        RebuildApplyTable  mCustom = null;
        // A null or empty list, or one with no matching entry, returns null; otherwise the first
        // entry whose name matches wins and later matches are ignored.
        if(!ListUtils.isEmpty(mWidgetlList))
        {
            for(RebuildApplyTable  mTabel : mWidgetlList)
            {
                // Matched by display name, not id; the entry made by the no-argument
                // getWidgetCustom has this exact name, so it is found here.
                if("点击自定义".equals(mTabel.getName()))
                {
                    mCustom = mTabel;
                    break;
                }
            }
        }
        
       return  mCustom;
    }
    
    /**
     * 功能描述:获取小部件默认第一个点击自定义
     *
     * @return RebuildApplyTable
     */
    
    public RebuildApplyTable  getWidgetCustom()
    {     
        // Builds a fresh entry on every call, so callers each get their own object; its name must
        // stay equal to the literal searched for in the list overload.
        RebuildApplyTable  mTable = new RebuildApplyTable();
        mTable.setType(0);
        mTable.setId("5555");
        mTable.setImgRes("icon_widget_custom");
        mTable.setIndex(0);
        mTable.setName("点击自定义");
        mTable.setState(1);
        return   mTable ;
    }
    
    /**
     * 功能描述:小部件 第一列功能
     *
     * @return List<RebuildApplyTable> 小部件第一列功能
     */
    
    public ArrayList<RebuildApplyTable> getWidgetDataOne()
    {
        ArrayList<RebuildApplyTable> mlist = new ArrayList<RebuildApplyTable>();
        
        // The widget builders from here on repeat the getDefaultData pairing with type 0, each
        // over its own resource group, and return ArrayList, the type the list overload of
        // getWidgetCustom takes.
        String[]  home_defaults =  context.getResources().getStringArray(R.array.default_widget_one);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.default_widget_one_id);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.default_widget_one_res);
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(0);
            table.setId(home_default_id[i]);
            table.setImgRes(home_default_res[i]);
            table.setIndex(i);
            table.setName(home_defaults[i]);
            table.setState(1);
            mlist.add(table);
        }
        return mlist;
    }
    
    /**
     * 功能描述: 小部件未选择代办第一列界面
     *
     * @return ArrayList<RebuildApplyTable>  小部件未选择代办第一列界面
     */
    
    public ArrayList<RebuildApplyTable> getWidgetNotSeleDataOne()
    {
        ArrayList<RebuildApplyTable> mlist = new ArrayList<RebuildApplyTable>();
        
        String[]  home_defaults =  context.getResources().getStringArray(R.array.default_widget_one_todo);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.default_widget_one_id_todo);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.default_widget_one_res_todo);
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(0);
            table.setId(home_default_id[i]);
            table.setImgRes(home_default_res[i]);
            table.setIndex(i);
            table.setName(home_defaults[i]);
            table.setState(1);
            mlist.add(table);
        }
        return mlist;
    }
    
    
    /**
     * 功能描述:专属业务小部件第一列功能
     *
     * @return ArrayList<RebuildApplyTable>
     */
    
    public ArrayList<RebuildApplyTable> getExclusiveAppWidgetDataOne()
    {
        ArrayList<RebuildApplyTable> mlist = new ArrayList<RebuildApplyTable>();
        
        // Reads the exclusive_app_widget_one arrays; the three arrays must have equal length here
        // too.
        String[]  home_defaults =  context.getResources().getStringArray(R.array.exclusive_app_widget_one);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.exclusive_app_widget_one_id);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.exclusive_app_widget_one_res);
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(0);
            table.setId(home_default_id[i]);
            table.setImgRes(home_default_res[i]);
            table.setIndex(i);
            table.setName(home_defaults[i]);
            table.setState(1);
            mlist.add(table);
        }
        return mlist;
    }
    
    /**
     * 功能描述:专属业务小部件未选择代办第一列界面
     *
     * @return ArrayList<RebuildApplyTable>
     */
    
    public ArrayList<RebuildApplyTable> getExclusiveAppWidgetNotSelectDataOne()
    {
        ArrayList<RebuildApplyTable> mlist = new ArrayList<RebuildApplyTable>();
        
        String[]  home_defaults =  context.getResources().getStringArray(R.array.exclusive_app_widget_one_todo);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.exclusive_app_widget_one_id_todo);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.exclusive_app_widget_one_res_todo);
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(0);
            table.setId(home_default_id[i]);
            table.setImgRes(home_default_res[i]);
            table.setIndex(i);
            table.setName(home_defaults[i]);
            table.setState(1);
            mlist.add(table);
        }
        return mlist;
    }
    
    

    /**
     *  
    * 功能描述: 获取常用功能工具 数据小部件用
    *
    * @return List<RebuildApplyTable> 常用工具栏目
    */
    
    public ArrayList<RebuildApplyTable> getWidgetDataTwo()
    {
        ArrayList<RebuildApplyTable> mlist = new ArrayList<RebuildApplyTable>();
        
        // Second widget column, over the default_widget_two arrays.
        String[]  home_defaults =  context.getResources().getStringArray(R.array.default_widget_two);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.default_widget_two_id);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.default_widget_two_res);
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(0);
            table.setId(home_default_id[i]);
            table.setImgRes(home_default_res[i]);
            table.setIndex(i);
            table.setName(home_defaults[i]);
            table.setState(1);
            mlist.add(table);
        }
        return mlist;
    }
    
    /**
     * 功能描述:未选择待办第二列功能 数据
     *
     * @return ArrayList<RebuildApplyTable> 小部件 未选择第二列功能
     */
    
    public ArrayList<RebuildApplyTable> getWidgetNotSeleDataTwo()
    {
        ArrayList<RebuildApplyTable> mlist = new ArrayList<RebuildApplyTable>();
        
        String[]  home_defaults =  context.getResources().getStringArray(R.array.default_widget_two_todo);
        String[]  home_default_id =  context.getResources().getStringArray(R.array.default_widget_two_id_todo);
        String[]  home_default_res =  context.getResources().getStringArray(R.array.default_widget_two_res_todo);
        
        for(int i = 0 ;i < home_defaults.length ; i ++ )
        {
            RebuildApplyTable  table = new RebuildApplyTable();
            table.setType(0);
            table.setId(home_default_id[i]);
            table.setImgRes(home_default_res[i]);
            table.setIndex(i);
            table.setName(home_defaults[i]);
            table.setState(1);
            mlist.add(table);
        }
        return mlist; 
    }

    
    
}
