/*
 * Customizes the helpdesk chat screen on top of ChatFragment and registers itself as that
 * fragment's listener. setUpView sets a back button that finishes the activity, first starting
 * MainActivity when the chat is the only activity. It also sets a delete button that asks before
 * clearing the conversation. Extend-menu item 13 sends a video invite, and onActivityResult
 * handles returned location, robot menu and refresh results. ChatRowProvider gives custom rows to
 * order, evaluation, track and form text messages.
 */
package com.obledor.mall.ui.hxcec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.widget.AlertDialogFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.obledor.mall.R;
import com.obledor.mall.ui.main.MainActivity;

public class CustomChatFragment extends ChatFragment implements ChatFragment.EaseChatFragmentListener {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // The listener is registered before super.setUpView, so the base setup already finds this
        // fragment as listener; titleBar is configured only after super has run.
        setChatFragmentListener(this);
        super.setUpView();
        titleBar.setLeftImageResource(R.drawable.hd_icon_title_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //聊天页是唯一的页面时，先打开主页面再关闭
                if (CommonUtils.isSingleActivity(getActivity())) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                getActivity().finish();
            }
        });
        titleBar.setRightImageResource(R.drawable.hd_chat_delete_icon);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearChatDialog();
            }
        });
    }

    /**
     * An existing fragment tagged "dialogFragment" is removed in the same transaction that shows
     * the new one, so repeated taps leave a single dialog.
     */
    private void showClearChatDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        final AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setTitleText(getString(R.string.prompt));
        alertDialog.setContentText(getString(R.string.Whether_to_empty_all_chats));
        alertDialog.setupLeftButton(null, null);
        alertDialog.setupRightBtn(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refresh must follow clearConversation, or the cleared messages would stay on
                // screen; the dialog is then dismissed and MediaManager.release is called.
                ChatClient.getInstance().chatManager().clearConversation(toChatUsername);
                messageList.refresh();
                alertDialog.dismiss();
                MediaManager.release();
            }
        });

        alertDialog.show(ft, "dialogFragment");
    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(Message message) {

        //消息框点击事件，这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(Message message) {

    }

    /**
     * Only item id 13 triggers an action, the video invite; every id, 13 included, returns false.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case 13:
                sendVideoInvite();
                break;
        }
        return false;
    }

    /**
     * Closes the extend menu, then sends a video-invite message with the invite string to
     * toChatUsername through the chat manager.
     */
    private void sendVideoInvite() {
        inputMenu.hideExtendMenuContainer();

        Message message = Message.createVideoInviteSendMessage(getString(R.string.em_chat_invite_video_call), toChatUsername);
        ChatClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatRowProvider();
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    /**
     * Acts only on RESULT_OK. Request 11 sends a location message only for a non-empty address,
     * with coordinates defaulting to 0 if missing. Request 12 puts non-empty returned content into
     * the input box. Request 5 refreshes the message list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                if (locationAddress != null && !locationAddress.equals("")) {
                    sendLocationMessage(latitude, longitude, locationAddress, toChatUsername);
                }
            } else if (requestCode == 12) {
                String robotMenuId = data.getStringExtra("content");
                if(!TextUtils.isEmpty(robotMenuId)) {
                    inputMenu.setInputMessage(robotMenuId);
                }
            }
            else if(requestCode == 5) {
                messageList.refresh();
            }
        }
    }

    @Override
    public void onMessageSent() {
        messageList.refreshSelectLast();
    }

    /**
     * Each custom kind uses an odd type when sent and an even type when received: a received
     * OrderMsg is 4 and a sent one is 3, and location uses 1 and 2. Types run from 1 to 10, the
     * declared count is 11, and anything else gets -1.
     */
    private final class ChatRowProvider implements CustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 11;
        }

        @Override
        public int getCustomChatRowType(Message message) {
            if (message.getType() == Message.Type.LOCATION) {
                return message.direct() == Message.Direct.RECEIVE ? 2 : 1;
            } else {
                if (message.getType() == Message.Type.TXT) {
                    switch (MessageHelper.getMessageExtType(message)) {
                        case OrderMsg:
                            return message.direct() == Message.Direct.RECEIVE ? 4 : 3;
                        case EvaluationMsg:
                            return message.direct() == Message.Direct.RECEIVE ? 6 : 5;
                        case TrackMsg:
                            return message.direct() == Message.Direct.RECEIVE ? 8 : 7;
                        case FormMsg:
                            return message.direct() == Message.Direct.RECEIVE ? 10 : 9;
                        default:
                            break;
                    }
                }
            }
            return -1; // invalid
        }

        @Override
        public ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter) {
            if (message.getType() != Message.Type.LOCATION) {
                if (message.getType() == Message.Type.TXT) {
                    switch (MessageHelper.getMessageExtType(message)) {
                        case OrderMsg:
                        case EvaluationMsg:
                            // OrderMsg and EvaluationMsg share one row class here, though their
                            // type numbers differ (3/4 and 5/6).
                            return new EvaluationOrderChatRow(getActivity(), message, position, adapter);
                        case TrackMsg:
                            return new TrackChatRow(getActivity(), message, position, adapter);
                        case FormMsg:
                            return new FormChatRow(getActivity(), message, position, adapter);
                        default:
                            break;
                    }
                }
            }
            return null;
        }
    }
}
