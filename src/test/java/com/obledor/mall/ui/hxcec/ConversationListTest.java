/*
 * Checks the messages tab of MainActivity. It must list the service conversation with its unread
 * count, last-message preview and time, open the message centre by type, and open the chat on item
 * click. It must also drop the unread badge once the chat has been opened. The two messages
 * received before the activity is built give the unread count of 2 and the form-message preview
 * the assertions look for.
 */
package com.obledor.mall.ui.hxcec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.obledor.mall.R;
import com.obledor.mall.StorageConfig;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.msg.MsgCenterActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @After
    public void clearChat() {
        // Otherwise the received messages would stay in the shared chat client and change the
        // counts in the chat tests.
        ChatClient.getInstance().chatManager().clearConversation(StorageConfig.appDirName);
    }

    @Test
    public void messagesTabOpensTheMessageCentreAndListsConversations() {
        String service = StorageConfig.appDirName;
        ChatClient.getInstance().chatManager().receiveTestMessage(service, "您好", MessageHelper.ExtMsgType.GeneralMsg);
        ChatClient.getInstance().chatManager().receiveTestMessage(service, "x", MessageHelper.ExtMsgType.FormMsg);
        PrefsStore.saveToken("token-conv");
        AppRunner.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppRunner.settle(300);
        main.findViewById(R.id.ll_msg).performClick();
        AppRunner.settle(300);

        String texts = AppRunner.texts(main);
        assertTrue(texts, texts.contains("示例商店客服\n") && texts.contains("\n2\n") && texts.contains("[表单消息]"));
        // The time of the last message is expected on its own line as two digits, a colon, then
        // two digits.
        assertTrue(texts, texts.matches("(?s).*\\n\\d\\d:\\d\\d\\n.*"));

        int[] rows = {R.id.ll_myMsg, R.id.ll_systemMsg, R.id.ll_ssalesPromotionMsg};
        // Drains the activities started during setup, so each read below sees only the one started
        // by the click before it.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        for (int i = 0; i < 3; i++) {
            main.findViewById(rows[i]).performClick();
            AppRunner.settle(100);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MsgCenterActivity.class.getName(), intent.getComponent().getClassName());
            // The three rows map in order to type 0, 1 and 2.
            assertEquals(i, intent.getIntExtra("type", -1));
        }

        ListView list = (ListView) main.findViewById(R.id.listview);
        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(service, chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        AppRunner.launch(chat);
        // Back on the tab, the read conversation shows no unread badge.
        controller.pause().resume();
        AppRunner.settle(100);
        assertFalse(AppRunner.texts(main).contains("\n2\n"));
    }
}
