// Stand-in for Hyphenate helpdesk's chat.ChatManager (not served by any registry): conversations in
// memory; nothing is sent to or received from a server.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.MessageHelper;

import java.util.Hashtable;

public class ChatManager {
    private final Hashtable<String, Conversation> conversations = new Hashtable<>();

    /** The conversation with this service number, made empty on first use. */
    public Conversation getConversation(String id) {
        synchronized (conversations) {
            Conversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new Conversation(id);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** A copy: conversation id to conversation. */
    public Hashtable<String, Conversation> getAllConversations() {
        return new Hashtable<>(conversations);
    }

    /** Without a server the message only joins its conversation. */
    public void sendMessage(Message message) {
        saveMessage(message);
    }

    public void saveMessage(Message message) {
        getConversation(message.to()).addMessage(message);
    }

    /**
     * Test hook standing for the chat server: a text from the service joins its conversation
     * unread; kind marks the helpdesk kinds only that server sends (GeneralMsg for plain text).
     */
    public Message receiveTestMessage(String conversationId, String text, MessageHelper.ExtMsgType kind) {
        Message message = Message.createTxtReceiveMessage(text, conversationId);
        if (kind != MessageHelper.ExtMsgType.GeneralMsg) {
            message.addContent(new MessageHelper.KindContent(kind));
        }
        getConversation(conversationId).addMessage(message);
        return message;
    }

    public void clearConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation != null) {
            conversation.clear();
        }
    }
}
