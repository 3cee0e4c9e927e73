/*
 * Shows a message hub: three fixed rows open MsgCenterActivity with a type extra of 0, 1 or 2,
 * above a list of chat conversations read from the ChatClient chat manager. onCreateView inflates
 * the layout and binds the views, then init builds the adapter over the shared conversations list.
 * loadConversations refills that list in place, and refresh, run on every onResume, reloads it and
 * notifies the adapter. Tapping a conversation opens ChatActivity for that conversation id. Each
 * row shows the unread count, a preview of the last message, its time and an avatar.
 */
package com.obledor.mall.ui.hxcec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.chat.OfficialAccount;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.util.DateUtils;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.util.DisplayUtil;
import com.obledor.mall.ui.msg.MsgCenterActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class ConversationListActivity extends BaseFragment {

    /**
     * Returns a fresh instance with no arguments; the fragment needs no input state.
     */
    public static ConversationListActivity newInstance() {
        return new ConversationListActivity();
    }
    @Bind(R.id.ll_myMsg)
    LinearLayout mLlMyMsg;
    @Bind(R.id.ll_systemMsg)
    LinearLayout mLlSystemMsg;
    @Bind(R.id.ll_ssalesPromotionMsg)
    LinearLayout mLlSsalesPromotionMsg;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.v_top)
    View mVTop;

    /**
     * Root view from onCreateView; init finds the ListView through it, so it must be assigned
     * before init runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_em_conversation, container, false);
        // Binding has to happen before init, because init writes mTvTitle and reads mVTop's layout
        // params, and both are null until bound.
        ButterKnife.bind(this,view);
        init();
        return view;
    }
    /**
     * The one list shared by the adapter and loadConversations. ArrayAdapter uses this exact
     * instance as its data, so the list is cleared and refilled in place and never replaced, and
     * rebuilds synchronize on it.
     */
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private ConversationListAdapter adapter;
    private void init(){
        mTvTitle.setText("消息");
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // getView below inflates em_row_conversation itself and never calls the superclass, so the
        // resource argument 1 plays no part in building rows.
        adapter = new ConversationListAdapter(getContext(), 1, conversations);
        listView.setAdapter(adapter);
        // Loading after setAdapter and then notifying fills the list with the conversations
        // present at creation; onResume repeats the same pair later.
        loadConversations();
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = (Conversation) parent.getItemAtPosition(position);
                String conversationId = conversation.conversationId();

                // The conversation id is passed as the service IM number, so ChatActivity opens
                // that same conversation, with a fixed title and user nicknames shown.
                Intent intent = new IntentBuilder(getContext())
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber(conversationId)
                        .setTitleName("示例商店客服")
                        .setShowUserNick(true)
                        .build();
                startActivity(intent);
            }
        });
        applyStatusBarMargin();
    }
    /**
     * Pushes the top spacer down by the status bar height through its top margin. The cast needs
     * mVTop's parent to be a LinearLayout, otherwise it throws ClassCastException.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVTop.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
    }
    /**
     * ll_myMsg sends type 0, ll_systemMsg type 1 and ll_ssalesPromotionMsg type 2 to
     * MsgCenterActivity; any other id does nothing. The ViewBinder's listeners call this method
     * only with these three views.
     */
    @OnClick({R.id.ll_myMsg, R.id.ll_systemMsg, R.id.ll_ssalesPromotionMsg})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_myMsg:
                intent = new Intent(getContext(), MsgCenterActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.ll_systemMsg:
                intent = new Intent(getContext(), MsgCenterActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ll_ssalesPromotionMsg:
                intent = new Intent(getContext(), MsgCenterActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the destroyed view tree is not referenced. init and
        // applyStatusBarMargin must not run again until onCreateView binds anew.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment comes back to the foreground, so conversations and unread
        // counts changed elsewhere, for example in ChatActivity, are shown again.
        refresh();
    }
    /**
     * Needs the adapter that init creates, so it is meant to run only after onCreateView.
     */
    public void refresh() {
        loadConversations();
        adapter.notifyDataSetChanged();
    }
    /**
     * Rebuilds the list from the chat manager's table and keeps only conversations whose
     * officialAccount is non-null. Hashtable key iteration order is unspecified, so row order can
     * differ between loads.
     */
    private void loadConversations() {
        Hashtable<String, Conversation> conversationHashtable = ChatClient.getInstance().chatManager().getAllConversations();
        synchronized (conversations) {
            conversations.clear();
            Set<String> keys = conversationHashtable.keySet();
            for (String key : keys) {
                Conversation conversation = conversationHashtable.get(key);
                if (conversation.officialAccount() != null) {
                    conversations.add(conversation);
                }
            }
        }
    }


    /**
     * For the helpdesk ext types listed, returns a fixed string resource; otherwise returns the
     * text of the message body. The default branch casts the body to EMTextMessageBody, so it fits
     * only TXT messages, which is the only case in which getView calls it.
     */
    public String getMessagePreview(Message message) {
        String digest = "";
        switch (MessageHelper.getMessageExtType(message)) {
            case ToCustomServiceMsg:
                digest = getString(R.string.message_type_tocs);
                break;
            case CustomEmojiMsg:
                digest = getString(R.string.message_type_custom_emoji);
                break;
            case RobotMenuMsg:
                digest = getString(R.string.message_type_robot);
                break;
            case TrackMsg:
                digest = getString(R.string.message_type_visitor_track);
                break;
            case FormMsg:
                digest = getString(R.string.message_type_form);
                break;
            case OrderMsg:
                digest = getString(R.string.message_type_order_info);
                break;
            case EvaluationMsg:
                digest = getString(R.string.message_type_eval_request);
                break;
            case ArticlesMsg:
                digest = getString(R.string.message_type_articles);
                break;
            default:
                EMTextMessageBody textBody = (EMTextMessageBody) message.body();
                digest = textBody.getMessage();
                break;
        }
        return digest;
    }
    class ConversationListAdapter extends ArrayAdapter<Conversation> {

        ConversationListAdapter(Context context, int res, List<Conversation> conversationList) {
            super(context, res, conversationList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder recycling: a new row is inflated and its child views are cached in its
            // tag once. Recycled rows reuse that holder, so findViewById runs only for newly
            // created rows.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.em_row_conversation, null);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.message = (TextView) convertView.findViewById(R.id.tv_message);
                holder.unread = (TextView) convertView.findViewById(R.id.tv_unread);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            Conversation conversation = getItem(position);
            if (conversation != null) {
                // With 3 unread, the badge shows "3" and becomes visible; with 0 it is set to GONE
                // and takes no space.
                if (conversation.unreadMessagesCount() > 0) {
                    holder.unread.setVisibility(View.VISIBLE);
                    holder.unread.setText(String.valueOf(conversation.unreadMessagesCount()));
                }
                else {
                    holder.unread.setVisibility(View.GONE);
                }
                Message lastMessage = conversation.getLastMessage();
                if (lastMessage != null) {
                    // Only TXT goes through getMessagePreview, keeping its text-body cast valid.
                    // Voice, video, location, file and image show fixed labels, and any other type
                    // sets no text here.
                    if (lastMessage.getType() == Message.Type.TXT) {
                        holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessagePreview(lastMessage)));
                    } else if (lastMessage.getType() == Message.Type.VOICE) {
                        holder.message.setText(R.string.message_type_voice);
                    } else if (lastMessage.getType() == Message.Type.VIDEO) {
                        holder.message.setText(R.string.message_type_video);
                    } else if (lastMessage.getType() == Message.Type.LOCATION) {
                        holder.message.setText(R.string.message_type_location);
                    } else if (lastMessage.getType() == Message.Type.FILE) {
                        holder.message.setText(R.string.message_type_file);
                    } else if (lastMessage.getType() == Message.Type.IMAGE) {
                        holder.message.setText(R.string.message_type_image);
                    }
                    // messageTime is wrapped in a Date as milliseconds and formatted by
                    // DateUtils.getTimestampString.
                    holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.messageTime())));
                } else {
                    holder.message.setText("");
                }
                OfficialAccount officialAccount = conversation.officialAccount();

                // loadConversations already requires a non-null official account, so listed rows
                // take this branch and get the fixed shop name and the account avatar.
                if (officialAccount != null) {
                    holder.tvName.setText("示例商店客服");
                    String imgUrl = officialAccount.getImg();
                    if (imgUrl != null && imgUrl.startsWith("//")) {
                        imgUrl = "http:" + imgUrl;
                    }
                    // Shows hd_default_avatar if loading fails and applies AvatarTransformation to
                    // the loaded image.
                    Glide.with(getContext()).load(imgUrl).error(R.drawable.hd_default_avatar).transform(new AvatarTransformation(getContext())).into(holder.avatar);
                }
            }
            return convertView;
        }
        class ViewHolder {
            ImageView avatar;
            TextView time;
            TextView message;
            TextView unread;
            TextView tvName;
        }
    }
}
