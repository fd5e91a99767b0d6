/*
 * Fetches the chat contacts for an order or waybill, then the chat link for a chosen contact,
 * using two asynchronous JSON POST requests. getChatManager sends the user's company, employee
 * number, mobile and device, plus the order code, mail number and entrance type. A non-empty
 * contact list goes to the listener given to the constructor. clickChatItem takes one of those
 * contacts, adds the user's token, and passes the returned jump URL and the contact name to the
 * item listener. Every failure path shows a toast instead, and neither listener's fail method is
 * called by this class.
 */
package com.prisalin.ralvodex.function.mytools;

import android.content.Context;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.net.ChatItemReq;
import com.prisalin.ralvodex.function.mytools.net.ChatItemRes;
import com.prisalin.ralvodex.function.mytools.net.ChatListReq;
import com.prisalin.ralvodex.function.mytools.net.ChatListRes;

import java.util.List;

public class ChatOnLineManager {
    private Context mContext;
    private getChatListener mGetChatListener;
    private getChatItemListener mGetChatItemListener;

    /**
     * Read once when the manager is built, so every request from this instance carries the same
     * user's company, employee number, mobile, device and token.
     */
    private UserInfo mUserInfo = CommonUtil.getCurrentUser();
    private String mOrderCode;
    private String mMailNo;

    public interface getChatListener {
        void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> data);

        void getChatFail();
    }

    public interface getChatItemListener {
        void getChatItemSuccess(String url, String title);

        void getChatItemFail();
    }

    private String mType;

    /**
     * The activity is the context for both request tasks. The list listener must be non-null,
     * because a successful list response calls it directly.
     */
    public ChatOnLineManager(BaseActivity context, getChatListener
            getChatListener) {
        mContext = context;
        mGetChatListener = getChatListener;
    }

    /**
     * Must be set before clickChatItem gets a successful reply, because that success path calls
     * this listener without a null check.
     */
    public void setChatItemListener(getChatItemListener getChatItemListener) {
        mGetChatItemListener = getChatItemListener;
    }

    /**
     * Stores the arguments in fields, then posts the list request. The result arrives later
     * through the HttpTask callbacks, not as a return value.
     */
    public void getChatManager(String orderCode, String mailNo, String type) {
        mOrderCode = orderCode;
        mMailNo = mailNo;
        mType = type;
        ChatListReq chatListReq = new ChatListReq();
        ChatListReq.ChatListRequest chatListRequest = new ChatListReq.ChatListRequest();
        chatListRequest.setCompanyNo(mUserInfo.getCompany());
        chatListRequest.setUserNo(mUserInfo.getEmpid());
        chatListRequest.setMobile(mUserInfo.getMobile());
        chatListRequest.setDeviceNo(mUserInfo.getDev1());
        chatListRequest.setEntranceType(type);
        chatListRequest.setOrderCode(orderCode);
        chatListRequest.setMailNo(mailNo);
        chatListReq.setData(chatListRequest);
        new HttpTask<ChatListReq, ChatListRes>(mContext) {

            @Override
            public void onTrueMsg(ChatListReq req, ChatListRes res) {
                // Success needs all of these: a non-null response and body, a true result flag,
                // non-null data and a non-empty contact list. If a later step fails, for example
                // when the result flag is false, the body's remark text is shown. If the response
                // or body is missing, the fixed failure text is shown.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    ChatListRes.ChatListResBean body = res.getBody();
                    if (body.isResult()) {
                        ChatListRes.ChatListResBean.DataDTO data = body.getData();
                        if (CommonUtil.notNull(data)) {
                            List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commContactList = data
                                    .getCommContactList();
                            // A null or empty list is handled like a failure: the remark is shown
                            // and the listener is not told.
                            if (ListUtils.isEmpty(commContactList)) {
                                UIUtils.showToastSafe(body.getRemark());
                            } else {
                                //拿到数据,选择和谁聊天
                                mGetChatListener.getChatSuccess(commContactList);
                            }
                        } else {
                            UIUtils.showToastSafe(body.getRemark());
                        }
                    } else {
                        UIUtils.showToastSafe(body.getRemark());
                    }
                } else {
                    UIUtils.showToastSafe("获取失败");
                }
            }

            @Override
            public void onFalseMsg(ChatListReq req, ChatListRes res) {
                super.onFalseMsg(req, res);
                // Shows the server's remark when a body exists; otherwise it shows the fixed
                // failure text.
                if (CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("获取失败");
                }
            }

            @Override
            public void onErrorMsg(ChatListReq req) {
                // This path has no response object, so only the fixed failure text can be shown.
                super.onErrorMsg(req);
                UIUtils.showToastSafe("获取失败");
            }

        }.sendPostJsonAsyncRequest("C497", chatListReq, true);
    }

    //点击某一个聊天项
    public void clickChatItem(ChatListRes.ChatListResBean.DataDTO.CommContactListDTO commContactListDTO, String
            mailNo, String orderCode) {
        // Unlike the list request, this one also sends the user's token. The contact type and
        // number come from the tapped entry, which must be non-null.
        ChatItemReq chatItemReq = new ChatItemReq();
        ChatItemReq.ChatItemRequest chatItemRequest = new ChatItemReq.ChatItemRequest();
        chatItemRequest.setCompanyNo(mUserInfo.getCompany());
        chatItemRequest.setUserNo(mUserInfo.getEmpid());
        chatItemRequest.setDeviceNo(mUserInfo.getDev1());
        chatItemRequest.setMobile(mUserInfo.getMobile());
        chatItemRequest.setToken(mUserInfo.getToken());
        chatItemRequest.setContactType(commContactListDTO.getContactType());
        chatItemRequest.setContactNo(commContactListDTO.getContactNo());
        chatItemRequest.setOrderCode(orderCode);
        chatItemRequest.setMailNo(mailNo);
        chatItemReq.setData(chatItemRequest);
        new HttpTask<ChatItemReq, ChatItemRes>(mContext) {

            @Override
            public void onTrueMsg(ChatItemReq req, ChatItemRes res) {
                // Uses the same chain of checks as the list response: response, body, result flag
                // and data, each falling back to a toast.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    ChatItemRes.ChatItemResBean body = res.getBody();
                    if (body.isResult()) {
                        ChatItemRes.ChatItemResBean.DataDTO data = body.getData();
                        if (CommonUtil.notNull(data)) {
                            String jumpUrl = data.getJumpUrl();
                            // A null or empty jump URL counts as failure. On success, the chat
                            // title is the contact name taken from the tapped entry, not from the
                            // response.
                            if (StringUtils.isEmpty(jumpUrl)) {
                                UIUtils.showToastSafe(body.getRemark());
                            } else {
                                //拿到聊天连接,交给监听进入聊天界面
                                mGetChatItemListener.getChatItemSuccess(jumpUrl, commContactListDTO.getContactName());
                            }
                        } else {
                            UIUtils.showToastSafe(body.getRemark());
                        }
                    } else {
                        UIUtils.showToastSafe(body.getRemark());
                    }
                } else {
                    UIUtils.showToastSafe("获取失败");
                }
            }

            @Override
            public void onFalseMsg(ChatItemReq req, ChatItemRes res) {
                // Same fallback as the list request: the server remark if a body exists, otherwise
                // the fixed failure text.
                super.onFalseMsg(req, res);
                if (CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("获取失败");
                }
            }

            @Override
            public void onErrorMsg(ChatItemReq req) {
                // Network-level errors give no body to read, so the user always sees the fixed
                // failure text here.
                super.onErrorMsg(req);
                UIUtils.showToastSafe("获取失败");
            }

        }.sendPostJsonAsyncRequest("C498", chatItemReq, true);
    }
}
