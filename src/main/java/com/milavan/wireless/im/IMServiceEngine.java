package com.milavan.wireless.im;

import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.receiver.ConversationDeleteHandler;
import com.milavan.wireless.im.conversation.receiver.ConversationReceiveHandler;
import com.milavan.wireless.im.conversation.rpc.ConversationReadRPC;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.message.receiver.MessageDeleteHandler;
import com.milavan.wireless.im.message.receiver.MessageReceiveHandler;
import com.milavan.wireless.im.message.rpc.MessageLoaderRPC;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.module.channel.DoradoChannelModule;
import com.milavan.wireless.im.module.channel.DoradoReceiverImpl;
import com.milavan.wireless.im.module.monitor.StatisticsModule;
import com.milavan.wireless.im.module.monitor.SwitchModule;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Supplier;

import java.util.HashMap;

/**
 * IM 引擎：持有各 RPC、开关模块、会话与消息服务，初始化时订阅 Dorado 的消息和会话数据。
 * 应用先设置 RPC 和模块，再调用 initialize
 */
public class IMServiceEngine {

    private static final IMServiceEngine INSTANCE = new IMServiceEngine();

    private static volatile boolean initSuccess;

    private L log = new L();

    private final StatisticsModule statisticsModule = new StatisticsModule();

    private SwitchModule switchModule;

    private MessageSendRPC sendRPC;

    private MessageLoaderRPC loaderRPC;

    private MessageReadRPC readRPC;

    private MessageRevokeRPC revokeRPC;

    private ConversationReadRPC conversationReadRPC;

    private ConversationService conversationService;

    private final MessageService messageService = new MessageService();

    private DoradoChannelModule channelModule;

    public static IMServiceEngine getInstance() {
        return INSTANCE;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    private IMServiceEngine() {
    }

    /**
     * 建立会话服务并订阅 Dorado；重复调用时先回收之前的通道
     */
    public synchronized boolean initialize() {
        if (channelModule != null) {
            channelModule.recycle();
        }
        conversationService = new ConversationService(conversationReadRPC);
        final ConversationService conversations = conversationService;
        channelModule = new DoradoChannelModule(new DoradoReceiverImpl(
                new Supplier<MessageReceiveHandler>() {
                    @Override
                    public MessageReceiveHandler get() {
                        return messageService;
                    }
                },
                new Supplier<ConversationReceiveHandler>() {
                    @Override
                    public ConversationReceiveHandler get() {
                        return conversations;
                    }
                },
                new Supplier<MessageDeleteHandler>() {
                    @Override
                    public MessageDeleteHandler get() {
                        return messageService;
                    }
                },
                new Supplier<ConversationDeleteHandler>() {
                    @Override
                    public ConversationDeleteHandler get() {
                        return conversations;
                    }
                },
                new Supplier<L>() {
                    @Override
                    public L get() {
                        return getLog();
                    }
                }), log);
        if (switchModule != null) {
            switchModule.initialize(new HashMap<String, Object>());
        }
        initSuccess = channelModule.initialize(new HashMap<String, Object>());
        return initSuccess;
    }

    public synchronized void recycle() {
        if (channelModule != null) {
            channelModule.recycle();
            channelModule = null;
        }
        if (switchModule != null) {
            switchModule.recycle();
        }
        initSuccess = false;
    }

    public synchronized L getLog() {
        return log;
    }

    public synchronized void setLog(L log) {
        this.log = log;
    }

    public StatisticsModule getStatisticsModule() {
        return statisticsModule;
    }

    public synchronized ConversationService getConversationService() {
        return conversationService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public synchronized SwitchModule getSwitchModule() {
        return switchModule;
    }

    public synchronized void setSwitchModule(SwitchModule switchModule) {
        this.switchModule = switchModule;
    }

    public synchronized MessageSendRPC getSendRPC() {
        return sendRPC;
    }

    public synchronized void setSendRPC(MessageSendRPC sendRPC) {
        this.sendRPC = sendRPC;
    }

    public synchronized MessageLoaderRPC getLoaderRPC() {
        return loaderRPC;
    }

    public synchronized void setLoaderRPC(MessageLoaderRPC loaderRPC) {
        this.loaderRPC = loaderRPC;
    }

    public synchronized MessageReadRPC getReadRPC() {
        return readRPC;
    }

    public synchronized void setReadRPC(MessageReadRPC readRPC) {
        this.readRPC = readRPC;
    }

    public synchronized MessageRevokeRPC getRevokeRPC() {
        return revokeRPC;
    }

    public synchronized void setRevokeRPC(MessageRevokeRPC revokeRPC) {
        this.revokeRPC = revokeRPC;
    }

    public synchronized void setConversationReadRPC(ConversationReadRPC conversationReadRPC) {
        this.conversationReadRPC = conversationReadRPC;
    }
}
