// Stand-in for Hyphenate helpdesk's model.MessageHelper (not served by any registry).
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {
    /**
     * Helpdesk message kinds. Only GeneralMsg and OrderMsg occur here: the others come from the
     * helpdesk server, which this build lacks.
     */
    public enum ExtMsgType {
        GeneralMsg, OrderMsg, TrackMsg, EvaluationMsg, FormMsg, RobotMenuMsg, ArticlesMsg,
        ToCustomServiceMsg, CustomEmojiMsg
    }

    public static ExtMsgType getMessageExtType(Message message) {
        return message.getContent() instanceof OrderInfo ? ExtMsgType.OrderMsg : ExtMsgType.GeneralMsg;
    }

    /** The order card a message carries, or null. */
    public static OrderInfo getOrderInfo(Message message) {
        return message.getContent() instanceof OrderInfo ? (OrderInfo) message.getContent() : null;
    }
}
