/*
 * Fetches a set of temporary access keys over the network, caches them with the local time in
 * shared preferences, and checks how old a cached set is. getCheckClothSts sends request C323
 * through mGetCheckCloth. On success, onTrueMsg stores
 * "accessKeyId,accessKeySecret,securityToken,time" under GET_CHECK_CLOTH_STS_TOKEN_TICK and
 * notifies the listener; every failure path calls getCheckClothTokenFail. isPicTokenTwentyFiveMin
 * later reads a stored string, under that key or GET_PIC_STS_TOKEN_TICK, and splits off the time
 * to decide whether a refresh is due.
 */
package com.prisalin.ralvodex.common.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.net.GetOssTokenReq;
import com.prisalin.ralvodex.function.main.net.GetOssTokenRes;

/**
 * <p>
 * Description:STS令牌
 * </p>
 */

public class StsTokenManager{
    /**
     * Single request task reused by every getCheckClothSts call; its callbacks hold all the
     * response handling.
     */
    private HttpTask mGetCheckCloth;
    private Context mContext;
    private GetPicTokenListener mListener;
    /**
     * Freshness window in milliseconds: 25 * 60 * 1000 = 1,500,000, which is 25 minutes.
     */
    private long twentyFive = 25*60*1000;

    public StsTokenManager(Context context) {
        mGetCheckCloth = new HttpTask<GetOssTokenReq, GetOssTokenRes>(mContext) {//C323
            @Override
            public void onTrueMsg(GetOssTokenReq reqest, GetOssTokenRes res) {
                // Each link is checked before it is dereferenced, so a null response, a
                // non-success flag, a missing body or missing data all go to the outer else and
                // report failure.
                if (null!=res&&res.isSuccess()&& CommonUtil.notNull(res.getBody())&&CommonUtil.notNull(res.getBody().getData())){
                GetOssTokenRes.Response.DataBean data=res.getBody().getData();
                    String currentTime = DateUtil.getCurrentTime();
                    String accessKeyId = data.getAccessKeyId();
                    String accessKeySecret = data.getAccessKeySecret();
                    String securityToken = data.getSecurityToken();
                    // All three credentials and the local time must be non-empty; otherwise the
                    // cache is overwritten with the placeholder so a later age check treats it as
                    // expired instead of reusing old keys.
                    if(StringUtils.strNotNull(accessKeyId)&&
                            StringUtils.strNotNull(accessKeySecret)&&
                            StringUtils.strNotNull(securityToken)&&
                            StringUtils.strNotNull(currentTime)){
                        // Builds exactly four comma-separated fields; isPicTokenTwentyFiveMin
                        // needs four parts, so a comma inside any credential makes that check
                        // treat the entry as invalid.
                        String result = accessKeyId.concat(",").
                                concat(accessKeySecret).concat(",").concat(securityToken).concat(",").concat(currentTime);
                        LogUtils.i("StsTokenManagerPic","result:"+currentTime);
                        // The cache is written before the listener runs, so a listener that checks
                        // age right away sees the new timestamp.
                        SPController.getInstance().setValue(SPController.PreferenceKeys.GET_CHECK_CLOTH_STS_TOKEN_TICK, result);
                        if(mListener!=null){
                            mListener.getCheckClothStsSuccess(accessKeyId,accessKeySecret,securityToken);
                        }
                    }else{
                        // Writes the four-field placeholder rather than clearing the key, so a
                        // later split still yields four parts and a very old time.
                        SPController.getInstance().setValue(SPController.PreferenceKeys.GET_CHECK_CLOTH_STS_TOKEN_TICK, "test,test,test,1970-01-01 00:00:00");
                        LogUtils.i("StsTokenManagerPic","TOKEN获取失败" );
                        if(mListener!=null){
                            mListener.getCheckClothTokenFail();
                        }
                    }
                }else{
                    // A missing or unsuccessful response leaves the cache untouched; only the
                    // listener hears of it.
                    if(mListener!=null){
                        mListener.getCheckClothTokenFail();
                    }
                }
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onErrorMsg(GetOssTokenReq reqest) {
                // Base handling runs first, then the listener gets the same failure callback used
                // for bad responses.
                super.onErrorMsg(reqest);
                LogUtils.i("StsTokenManagerPic","TOKEN获取失败onErrorMsg" );
                if(mListener!=null){
                    mListener.getCheckClothTokenFail();
                }
            }

            @Override
            public void onFalseMsg(GetOssTokenReq reqest, GetOssTokenRes res) {
                super.onFalseMsg(reqest, res);
                LogUtils.i("StsTokenManagerPic","TOKEN获取失败onFalseMsg" );
                if(mListener!=null){
                    mListener.getCheckClothTokenFail();
                }
            }
        };
        mContext = context;
    }

    /**
     * 获取token是否过去25分钟
     * @param type 1代表拍衣柜图，0代表拍录入图
     */
    public boolean isPicTokenTwentyFiveMin(int type) {
        // Any exception while reading or parsing falls through to the final return true, so an
        // unreadable entry counts as expired.
        try {
            long diff;
            String currentTime = DateUtil.getCurrentTime();
            String lastTime = "";
            // 0 reads the pic key and 1 the check-cloth key; any other type leaves lastTime empty,
            // and the next check returns true.
            if(type == 0){
                lastTime = SPController.getInstance().getValue(SPController.PreferenceKeys.GET_PIC_STS_TOKEN_TICK, "test,test,test,1970-01-01 00:00:00");
            }else if(type == 1){
                lastTime = SPController.getInstance().getValue(SPController.PreferenceKeys.GET_CHECK_CLOTH_STS_TOKEN_TICK, "test,test,test,1970-01-01 00:00:00");
            }
            if (!StringUtils.strNotNull(lastTime)) {
                return true;
            }
            String[] timeArr = lastTime.split(",");
            // A wrong field count makes the entry unusable; it is replaced with the placeholder
            // for this type and reported as expired.
            if (timeArr.length != 4) {
                if(type == 0){
                    SPController.getInstance().setValue(SPController.PreferenceKeys.GET_PIC_STS_TOKEN_TICK, "test,test,test,1970-01-01 00:00:00");
                }else if(type == 1){
                    SPController.getInstance().setValue(SPController.PreferenceKeys.GET_CHECK_CLOTH_STS_TOKEN_TICK, "test,test,test,1970-01-01 00:00:00");
                }
                return true;

            }
            lastTime = timeArr[3];
            LogUtils.i("StsTokenManagerPic","lastTime:" + lastTime);
            //获得两个时间的毫秒时间差异
            diff = DateUtil.getStringToDate(currentTime, "yyyy-MM-dd HH:mm:ss") - DateUtil.getStringToDate(lastTime, "yyyy-MM-dd HH:mm:ss");
            // True once at least 25 minutes have passed. A value saved 10 minutes ago gives
            // 600,000 < 1,500,000, so false; one saved exactly 25 minutes ago gives 1,500,000, so
            // true. A saved time ahead of the clock gives a negative diff, so false.
            return !(diff<twentyFive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setListener(GetPicTokenListener listener) {
        this.mListener = listener;
    }

    /**
     *  获取衣柜面单图片授权
     */
    public void getCheckClothSts(){
        GetOssTokenReq getOssTokenReq = new GetOssTokenReq();
        GetOssTokenReq.Request request = new GetOssTokenReq.Request();
        getOssTokenReq.setData(request);
        // The outcome arrives later on the callbacks above, not as a return value.
        mGetCheckCloth.sendPostJsonAsyncRequest("C323", getOssTokenReq, true);
    }

    /**
     * 获取图片STS_TOKEN的结果返回监听
     */
    public interface GetPicTokenListener {
        /**
         * 获取图片STS_TOKEN成功
         */
        void getTokenSuccess(String accessKeyId,String accessKeySecret,String securityToken);

        /**
         * 获取图片STS_TOKEN失败
         */
        void getTokenFail();


        /**
         * 获取衣柜面单STS_TOKEN成功
         */

        void getCheckClothStsSuccess(String accessKeyId,String accessKeySecret,String securityToken);

        /**
         * 获取衣柜面单STS_TOKEN失败
         */
        void getCheckClothTokenFail();
    }
}
