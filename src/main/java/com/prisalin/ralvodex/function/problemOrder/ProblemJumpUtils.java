/*
 * Central launcher for the problem-order screens: each static method builds an explicit Intent for
 * one activity, attaches extras under the ProblemConstant keys, and either starts it plainly or
 * for a result. Every path that starts for a result casts the given Context to Activity, so
 * callers must pass an Activity there, or a ClassCastException is thrown. Request codes are either
 * supplied by the caller or fixed: 114 for type selection and 177 for type description.
 */
package com.prisalin.ralvodex.function.problemOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisalin.ralvodex.function.problemOrder.activity.ProblemAddressEditAct;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemEditOrderActy;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemOrderInfoActy;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemOrderListAct;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemSearchAct;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemTypeActivity;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemTypeDesActivity;
import com.prisalin.ralvodex.function.problemOrder.bean.EditPersonMsgBean;

/**
 * <p>
 * 启动新功能工具类，移出问题件页面需要启动的内容
 * </p>
 *
 */
public class ProblemJumpUtils implements ProblemConstant {
    public static String RES_OK = "200";

    /**
     * 跳转至问题件列表页面
     * @param mContext
     */
    public static void startListActivity(Context mContext){
        mContext.startActivity(new Intent(mContext,ProblemOrderListAct.class));
    }

    /**
     * 跳转至问题件提交页面
     * result== 0 不需要返回码 else 需要返回码
     * @param mContext
     */
    public static void startPublishActivity(Context mContext, String queryWaybillNumber, String quesType, int result){
        Intent intent = new Intent(mContext,ProblemEditOrderActy.class);
        intent.putExtra(PROBLEM_MAILNO,queryWaybillNumber);
        intent.putExtra(PROBLEM_TYPE,quesType);
        // A result of 0 means no reply is wanted, so the screen starts plainly; any other value
        // becomes the request code, e.g. 5 starts it for result with request code 5 and requires
        // mContext to be an Activity.
        if(result == 0){
            mContext.startActivity(intent);
        }else{
            Activity mActivity = (Activity)mContext;
            mActivity.startActivityForResult(intent,result);
        }
    }

    /**
     * 跳转至问题件搜索页面
     * @param mContext
     */
    public static void startSearchActivity(Context mContext){
        mContext.startActivity(new Intent(mContext,ProblemSearchAct.class));
    }

    /**
     * 跳转至问题件填写寄件人信息页面
     * @param mContext
     * @param isSend  是否是寄件人 如果是寄件人 传递true ，
     * @param result 返回码
     */
    public static void startAddrActivity(Context mContext, boolean isSend, int result, EditPersonMsgBean personMsgBean){
        Intent intent = new Intent(mContext,ProblemAddressEditAct.class);
        intent.putExtra(IS_SEND,isSend);
        intent.putExtra(ADDRESS_DATA,personMsgBean);
        // Always started for a result so the edited person can come back; the address screen
        // replies with result code ADDRESS_RESULT and the bean under ADDRESS_DATA.
        Activity mActivity = (Activity) mContext;
        mActivity.startActivityForResult(intent,result);

    }
    //选择问题件类型
    public static void startQuesTypeActivity(Context mContext){
        Intent   intent = new Intent(mContext,ProblemTypeActivity.class);
        Activity mActivity = (Activity)mContext;
        // Fixed request code 114, which the caller's onActivityResult must match.
        mActivity.startActivityForResult(intent,114);
    }
    public static void startQuesTypeDecActivity(Context mContext, String typeID,String typeName){
        Intent intent = new Intent(mContext,ProblemTypeDesActivity.class);
        // Type ID and name travel under PROBLEM_TYPE_ID and PROBLEM_TYPE_NAME, and the reply
        // arrives with the fixed request code 177.
        intent.putExtra(PROBLEM_TYPE_ID,typeID);
        intent.putExtra(PROBLEM_TYPE_NAME,typeName);
        Activity mActivity = (Activity) mContext;
        mActivity.startActivityForResult(intent,177);
    }

    /**
     * 启动问题件进入详情界面
     * @param mContext
     * @param id
     * @param result
     */
    public static void startDeatilActivity(Context mContext, String id, int result){
        Intent intent = new Intent(mContext,ProblemOrderInfoActy.class);
        intent.putExtra(PROBLEM_ID,id);
        // Same rule as the publish screen: 0 starts it plainly, and any other value is the request
        // code.
        if(result == 0){
            mContext.startActivity(intent);
        }else {
            Activity mActivity = (Activity)mContext;
            mActivity.startActivityForResult(intent,result);
        }

    }

}
