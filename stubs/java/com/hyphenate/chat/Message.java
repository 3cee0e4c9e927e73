// Stand-in for Hyphenate helpdesk's chat.Message (not served by any registry): one chat message,
// with an optional helpdesk content (e.g. an order card) attached.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.Content;

public class Message {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum Direct { SEND, RECEIVE }

    private final long msgTime = System.currentTimeMillis();
    private final Type type;
    private final Direct direct;
    private final EMMessageBody body;
    private final String from;
    private final String to;
    private Content content;
    /** Received messages start unread. */
    boolean unread;

    private Message(Type type, Direct direct, EMMessageBody body, String from, String to) {
        this.type = type;
        this.direct = direct;
        this.body = body;
        this.from = from;
        this.to = to;
        this.unread = direct == Direct.RECEIVE;
    }

    private static Message send(Type type, EMMessageBody body, String to) {
        return new Message(type, Direct.SEND, body, ChatClient.getInstance().currentUserName(), to);
    }

    /** A text from the service to the logged-in user (ChatManager.receiveTestMessage). */
    static Message createTxtReceiveMessage(String content, String from) {
        return new Message(Type.TXT, Direct.RECEIVE, new EMTextMessageBody(content), from,
                ChatClient.getInstance().currentUserName());
    }

    public static Message createTxtSendMessage(String content, String to) {
        return send(Type.TXT, new EMTextMessageBody(content), to);
    }

    /** The invite travels as a text message holding content. */
    public static Message createVideoInviteSendMessage(String content, String to) {
        return send(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static Message createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return send(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    public void addContent(Content content) {
        this.content = content;
    }

    /** The attached helpdesk content, or null. */
    public Content getContent() {
        return content;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody body() {
        return body;
    }

    public String from() {
        return from;
    }

    public String to() {
        return to;
    }

    /** Creation time, epoch milliseconds. */
    public long messageTime() {
        return msgTime;
    }
}
