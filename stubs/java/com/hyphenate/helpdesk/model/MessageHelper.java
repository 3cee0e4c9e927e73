// Stand-in for Hyphenate helpdesk's model.MessageHelper (not served by any registry).
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {
    /**
     * Helpdesk message kinds. The app makes GeneralMsg and OrderMsg; the others come from the
     * helpdesk server, which this build lacks (ChatManager.receiveTestMessage stands for it).
     */
    public enum ExtMsgType {
        GeneralMsg, OrderMsg, TrackMsg, EvaluationMsg, FormMsg, RobotMenuMsg, ArticlesMsg,
        ToCustomServiceMsg, CustomEmojiMsg
    }

    /** Content marking a message of a kind only the helpdesk server sends. */
    public static class KindContent implements Content {
        final ExtMsgType kind;

        public KindContent(ExtMsgType kind) {
            this.kind = kind;
        }
    }

    public static ExtMsgType getMessageExtType(Message message) {
        Content content = message.getContent();
        if (content instanceof KindContent) {
            return ((KindContent) content).kind;
        }
        return content instanceof OrderInfo ? ExtMsgType.OrderMsg : ExtMsgType.GeneralMsg;
    }

    /** The order card a message carries, or null. */
    public static OrderInfo getOrderInfo(Message message) {
        return message.getContent() instanceof OrderInfo ? (OrderInfo) message.getContent() : null;
    }
}
