/*
 * Drives the customer-service chat under Robolectric. An order command from a web page goes
 * through CecLoginActivity to either the log-in screen or ChatActivity. The chat screen's list
 * rows, menu results and clear dialog all act on the one conversation keyed by SERVICE, reached
 * through the shared ChatClient singleton, so resetChat empties it and logs out after each test.
 * find and collect walk the live view tree because several steps reach views by type and child
 * position rather than by id.
 */
package com.obledor.mall.ui.hxcec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.obledor.mall.R;
import com.obledor.mall.StorageConfig;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The conversation id used both to open the chat and to read its messages back;
     * ConversationListTest clears the same id.
     */
    private static final String SERVICE = StorageConfig.appDirName;

    @After
    public void resetChat() {
        // Leftover messages or a chat session from one test would shift the card counts and row
        // positions the next test asserts.
        ChatClient.getInstance().chatManager().clearConversation(SERVICE);
        ChatClient.getInstance().logout(false, new Callback() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    private static Conversation conversation() {
        return ChatClient.getInstance().chatManager().getConversation(SERVICE);
    }

    /** The page asks for customer service on an order; returns what CecLoginActivity opened. */
    private static Activity orderCommand(String id) {
        // Robolectric's WebView loads nothing, so the command URL is passed straight to the page's
        // WebViewClient. Only the id varies; the other order fields stay fixed.
        Intent web = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        web.putExtra("ExtraWebPath", "https://www.shop.example/m/order");
        Activity page = AppRunner.launch(web);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "mall://getHxOrderInfo?id=" + id + "&name=Tea&price=9.90&img=/t.jpg&url=https://www.shop.example/item/" + id);
        // The command must open CecLoginActivity first; what that screen starts next depends on
        // the stored token and chat credentials.
        Activity cec = AppRunner.next(page);
        assertTrue(cec instanceof CecLoginActivity);
        return AppRunner.next(cec);
    }

    /**
     * Counts only messages that carry order info, so the typed text is not counted; after orders
     * 71, 71 and 72 the result is 1, then 2.
     */
    private static int cards() {
        int n = 0;
        for (Message m : conversation().getAllMessages()) {
            if (MessageHelper.getOrderInfo(m) != null) n++;
        }
        return n;
    }

    @Test
    public void orderCommandLogsInOpensChatWithOneCardPerOrderAndSendsText() {
        PrefsStore.saveToken("token-chat");
        // A token alone, with no chat user name or password stored, sends the command on to
        // LoginActivity.
        assertTrue(orderCommand("71") instanceof LoginActivity);

        PrefsStore.setHxUserName(RuntimeEnvironment.getApplication(), "hx-user");
        PrefsStore.setHxUserPwd(RuntimeEnvironment.getApplication(), "hx-pwd");
        PrefsStore.setPhotoPath(RuntimeEnvironment.getApplication(), "https://img.shop.example");
        Activity chat = orderCommand("71");
        assertTrue(chat instanceof ChatActivity);
        assertEquals("hx-user", ChatClient.getInstance().currentUserName());
        // The image extra is the stored photo path with the command's img value /t.jpg appended.
        assertEquals("https://img.shop.example/t.jpg", chat.getIntent().getStringExtra("orderImg"));
        String texts = AppRunner.texts(chat);
        assertTrue(texts, texts.contains("星光购物客服") && texts.contains("Tea") && texts.contains("9.90"));

        // The send control is reached by position: the input's parent holds the text field at
        // child 0 and the send control at child 1. A change to that layout breaks this step.
        ViewGroup input = (ViewGroup) ((EditText) find(chat, EditText.class)).getParent();
        ((EditText) input.getChildAt(0)).setText("有货吗");
        input.getChildAt(1).performClick();
        AppRunner.settle(100);
        assertTrue(AppRunner.texts(chat).contains("有货吗"));

        // Logged in already: the same order adds no card, another order adds one.
        orderCommand("71");
        assertEquals(1, cards());
        orderCommand("72");
        assertEquals(2, cards());
    }

    @Test
    public void menuItemsAndCustomRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("extra_service_im_number", SERVICE);
        // The messages are received before launch so the list opens with exactly these three rows,
        // in this order, at positions 0 to 2.
        ChatClient.getInstance().chatManager().receiveTestMessage(SERVICE, "看过的商品", MessageHelper.ExtMsgType.TrackMsg);
        ChatClient.getInstance().chatManager().receiveTestMessage(SERVICE, "请填写", MessageHelper.ExtMsgType.FormMsg);
        ChatClient.getInstance().chatManager().receiveTestMessage(SERVICE, "请评价", MessageHelper.ExtMsgType.EvaluationMsg);
        ChatActivity chat = AppRunner.launch(intent);
        ListView list = (ListView) find(chat, ListView.class);
        // The track row is checked by exact class; the other two only by type.
        assertEquals(TrackChatRow.class, list.getAdapter().getView(0, null, list).getClass());
        assertTrue(list.getAdapter().getView(1, null, list) instanceof FormChatRow);
        assertTrue(list.getAdapter().getView(2, null, list) instanceof EvaluationOrderChatRow);
        String texts = AppRunner.texts(chat);
        assertTrue(texts, texts.contains("[轨迹消息]") && texts.contains("请填写"));

        CustomChatFragment fragment = (CustomChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chatFragment");
        // Menu item 13 is expected to send a text message, which is checked through the
        // conversation's last message body.
        fragment.onExtendMenuItemClick(13, null);
        assertEquals("邀请客服进行视频通话", ((EMTextMessageBody) conversation().getLastMessage().body()).getMessage());

        Intent place = new Intent().putExtra("latitude", 31.2).putExtra("longitude", 121.5);
        fragment.onActivityResult(11, Activity.RESULT_OK, place);
        // Four messages are the three received ones plus that text. A place result without an
        // address adds nothing.
        assertEquals(4, conversation().getAllMessages().size());
        // The same intent with an address added does add a message, of location type.
        fragment.onActivityResult(11, Activity.RESULT_OK, place.putExtra("address", "人民广场"));
        assertEquals(Message.Type.LOCATION, conversation().getLastMessage().getType());
        // Request 12 puts the returned content into the input field instead of sending it.
        fragment.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("content", "查订单"));
        assertEquals("查订单", ((EditText) find(chat, EditText.class)).getText().toString());
        AppRunner.settle(100);
        assertTrue(AppRunner.texts(chat).contains("人民广场"));

        ViewGroup title = (ViewGroup) list.getParent();
        ((ViewGroup) title.getChildAt(0)).getChildAt(2).performClick();
        AppRunner.settle(100);
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(2);
        ((Button) buttons.getChildAt(1)).performClick();
        AppRunner.settle(100);
        assertEquals(0, conversation().getAllMessages().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Returns the first match of a depth-first, parent-before-children walk from the decor view;
     * with no match, get(0) throws.
     */
    private static View find(Activity activity, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found.get(0);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
