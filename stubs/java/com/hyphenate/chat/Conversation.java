// Stand-in for Hyphenate helpdesk's chat.Conversation (not served by any registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String id;
    private final List<Message> messages = new ArrayList<>();
    private OfficialAccount officialAccount;

    Conversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    /** The service's account, known once the conversation holds a message; null before. */
    public synchronized OfficialAccount officialAccount() {
        return officialAccount;
    }

    public synchronized int unreadMessagesCount() {
        int count = 0;
        for (Message message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (Message message : messages) {
            message.unread = false;
        }
    }

    public synchronized Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A copy, oldest first. */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void addMessage(Message message) {
        messages.add(message);
        if (officialAccount == null) {
            // Here the account is made from the conversation id alone, which serves as both its id
            // and its name, with a null avatar, rather than from account data the helpdesk server
            // sends with its messages.
            officialAccount = new OfficialAccount(id, id, null);
        }
    }

    synchronized void clear() {
        messages.clear();
    }
}
