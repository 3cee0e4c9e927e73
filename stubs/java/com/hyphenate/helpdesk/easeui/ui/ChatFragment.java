// Stand-in for Hyphenate helpdesk EaseUI's ui.ChatFragment (not served by any registry): title bar,
// message list and input box of one conversation; sent messages go through ChatClient's ChatManager.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.ChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.easeui.widget.TitleBar;

/**
 * Arguments: the extras of an IntentBuilder intent (service number, title). onActivityCreated calls
 * setUpView, which asks the listener (set it before super.setUpView) for the custom row provider.
 */
public class ChatFragment extends Fragment {

    public interface EaseChatFragmentListener {
        void onAvatarClick(String username);

        /** True when handled, so the row's own bubble action must not run. */
        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        /** Not called here: the stand-in input menu has no extend items. */
        boolean onExtendMenuItemClick(int itemId, View view);

        CustomChatRowProvider onSetCustomChatRowProvider();

        void onMessageSent();
    }

    protected TitleBar titleBar;
    protected MessageList messageList;
    protected ChatInputMenu inputMenu;
    protected String toChatUsername;
    private EaseChatFragmentListener chatFragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen is built in code here, with no layout resource and no view ids, unlike
        // EaseUI's chat fragment, which inflates its own layout, so a subclass that looks up views
        // by id finds none.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getActivity());
        root.addView(titleBar);
        messageList = new MessageList(getActivity());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new ChatInputMenu(getActivity());
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toChatUsername = getArguments().getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        setUpView();
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    protected void setUpView() {
        String title = getArguments().getString(IntentBuilder.EXTRA_TITLE_NAME);
        titleBar.setTitle(title != null ? title : toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ChatClient.getInstance().chatManager().getConversation(toChatUsername).markAllMessagesAsRead();
        messageList.init(toChatUsername,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new MessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(Message message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(Message message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username);
                }
            }
        });
        inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(Message.createTxtSendMessage(content, toChatUsername));
            }
        });
        registerExtendMenuItem();
    }

    /** The stand-in input menu has no extend items to register. */
    protected void registerExtendMenuItem() {
    }

    protected void sendLocationMessage(double latitude, double longitude, String address, String to) {
        sendMessage(Message.createLocationSendMessage(latitude, longitude, address, to));
    }

    /** Sends, then lets the listener refresh the list (or refreshes it when there is no listener). */
    protected void sendMessage(Message message) {
        ChatClient.getInstance().chatManager().sendMessage(message);
        if (chatFragmentListener != null) {
            chatFragmentListener.onMessageSent();
        } else {
            messageList.refreshSelectLast();
        }
    }

    public void onBackPressed() {
        inputMenu.hideExtendMenuContainer();
    }
}
