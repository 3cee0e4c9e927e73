/*
 * Tests push delivery end to end over MQTT. Each test starts a local mosquitto broker on a free
 * port and points the app at it through the mall.mqtt property. Messages are published with a
 * separate Paho client. The test signs up against the stub server and launches MainActivity. It
 * runs MqttRecvService from the start intent MainActivity issued and waits for the token upload
 * before publishing. A message on the user's own topic must show the banner and unread dot and be
 * spoken. A shared-topic message with pushType 02 must open PushDialogActivity with the raw JSON.
 */
package com.obledor.mall.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.push.PushDialogActivity;
import com.obledor.mall.util.PrefsStore;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Runs against Debian's mosquitto broker, started on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MqttRecvServiceTest {
    private Process broker;
    private String address;

    @Before
    public void startBroker() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port. The socket is closed right away so the
        // broker can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The broker's output is thrown away, so it cannot fill a pipe and stall the process.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(new java.io.File("/dev/null")).start();
        // Polls up to 100 times, 50 ms apart (about five seconds), until a TCP connect to the
        // broker succeeds.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        address = "tcp://127.0.0.1:" + port;
        // This must be set before the service starts, so that it connects to this broker.
        System.setProperty("mall.mqtt", address);
    }

    @After
    public void stopBroker() {
        System.clearProperty("mall.mqtt");
        // Killing the broker means every test begins with a fresh one and no leftover sessions.
        broker.destroy();
    }

    private void publish(String topic, String json) throws Exception {
        MqttClient client = new MqttClient(address, MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        // QoS 1 and not retained: a message sent before the service subscribes is not kept for it,
        // which is why the test waits for the token upload first.
        client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    @Test
    public void pushesReachTheHomeBannerVoiceMessageDotAndPopup() throws Exception {
        AppRunner.server();
        Application app = RuntimeEnvironment.getApplication();
        // The phone number changes with nanoTime, so repeated runs sign up a new account rather
        // than a duplicate.
        String token = Endpoints.get().issueToken(Endpoints.get().signUp("1360000" + (System.nanoTime() % 10000), "abc12345"));
        PrefsStore.saveToken(token);

        MainActivity main = AppRunner.launch(MainActivity.class);
        Intent start;
        // Drops started services until the MqttRecvService intent, which is then used to build the
        // service the way MainActivity asked for it.
        while ((start = shadowOf(main).getNextStartedService()) != null
                && !MqttRecvService.class.getName().equals(start.getComponent().getClassName())) { }
        ServiceController<MqttRecvService> service = Robolectric.buildService(MqttRecvService.class, start).create().startCommand(0, 1);
        // Once connected, the service has MainActivity upload the token (CountEvent 6).
        List<String> log = AppRunner.server().log;
        AppRunner.waitFor(() -> {
            // The stub server's threads append to the log, so it is read under the log's own lock.
            synchronized (log) {
                return log.toString().contains("/shop_m/appLaunch {app_token=" + token);
            }
        });
        // The dot is hidden before any push, so seeing it later proves the push caused it.
        assertEquals(View.GONE, main.findViewById(R.id.iv_my_message).getVisibility());

        // The user's own topic: banner with image and content, and the message read aloud.
        publish("mall/push/" + token, "{\"results\":{\"imgUrl\":\"" + AppRunner.server().baseUrl() + "/img/push.png\","
                + "\"content\":\"新品上架\",\"redirectUrl\":\"https://www.shop.example/m/p/goods/1\",\"message\":\"您有一条新消息\"}}");
        View banner = main.findViewById(R.id.push_llayout);
        View dot = main.findViewById(R.id.iv_my_message);
        // Taken after launch, once the app has created its TextToSpeech instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        AppRunner.waitFor(() -> banner.getVisibility() == View.VISIBLE && dot.getVisibility() == View.VISIBLE
                && shadowOf(tts).getLastSpokenText() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("新品上架", ((TextView) main.findViewById(R.id.push_msg_text)).getText().toString());
        assertEquals("您有一条新消息", shadowOf(tts).getLastSpokenText());
        assertEquals(View.VISIBLE, dot.getVisibility());

        // The broadcast topic: a popup push type opens the push dialog with the message.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        String popup = "{\"results\":{\"pushType\":\"02\",\"type\":\"01\",\"amount\":\"5\"}}";
        publish("mall/push", popup);
        // Peek leaves the intent in place so that the next line can take it and check its extras.
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && PushDialogActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(popup, dialog.getStringExtra("mqttMessage"));
        // Destroying the service stops it before stopBroker kills the broker.
        service.destroy();
    }
}
