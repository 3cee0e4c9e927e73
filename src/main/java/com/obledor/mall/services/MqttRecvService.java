/*
 * Keeps one Paho client per service instance, created lazily on the executor thread and reused
 * across starts. Each onStartCommand reads the stored token on the calling thread and queues a
 * reconnect, so repeated starts run in order and never overlap. Incoming messages are parsed with
 * Gson and become either a dialog activity or EventBus events. onDestroy queues a disconnect
 * behind any pending connect before shutting the executor down.
 */
package com.obledor.mall.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obledor.mall.entity.MqttMsg;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.event.MqttEvent;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.ui.push.PushDialogActivity;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.PrefsStore;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MQTT消息接收服务。The broker is the system property "mall.mqtt", else port 1883 on the mall
 * server's host. Pushes for everyone come on TOPIC, and pushes for the logged-in user on
 * TOPIC + "/" + token, which the service listens on while a login token is stored. MainActivity
 * starts it again after log-in and log-out (CountEvent 2), and each start reconnects with the
 * current token. Network work runs one step at a time on a single background thread.
 */
public class MqttRecvService extends Service implements MqttCallback {

    public static final String TOPIC = "mall/push";

    /**
     * One worker thread owns connect and disconnect, so the lazy null check on client and the
     * reconnect sequence never run at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MqttClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read when the start arrives, so the queued connect uses the token current at that start,
        // even if it changes before the task runs.
        final String token = PrefsStore.getToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connect(token);
            }
        });
        // If the system kills the service it recreates it, and the new start reconnects with
        // whatever token is then stored.
        return START_STICKY;
    }

    private void connect(String token) {
        try {
            if (client == null) {
                String broker = System.getProperty("mall.mqtt", "tcp://" + Uri.parse(ApiFactory.SERVER).getHost() + ":1883");
                // A generated client id and in-memory persistence mean no session state outlives
                // the process.
                client = new MqttClient(broker, MqttClient.generateClientId(), new MemoryPersistence());
                client.setCallback(this);
            }
            // A clean session drops the topics of the previous user.
            if (client.isConnected()) {
                client.disconnect();
            }
            client.connect();
            // The public topic is subscribed on every connect, but the per-user topic only when a
            // token exists, so after log-out only public pushes arrive.
            client.subscribe(TOPIC);
            if (!TextUtils.isEmpty(token)) {
                client.subscribe(TOPIC + "/" + token);
            }
            // MainActivity uploads the token itself only when the service was already running.
            EventBus.getDefault().post(new CountEvent(6));
        } catch (MqttException e) {
            // A failed connect or subscribe is only logged; the next onStartCommand is the next
            // attempt.
            Logger.logError("MqttRecvService", "连接失败：" + e.toString());
        }
    }

    /**
     * pushType "01", "02" and "03" open the push dialog; any other message shows the home banner
     * when it has imgUrl and is read aloud when it has message. Every message lights the red dot.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String json = new String(message.getPayload(), Charset.forName("UTF-8"));
        MqttMsg msg;
        try {
            // Malformed JSON is logged and dropped; a payload with no results is dropped silently
            // just below.
            msg = new Gson().fromJson(json, MqttMsg.class);
        } catch (Exception e) {
            Logger.logError("MqttRecvService", "消息格式错误：" + json);
            return;
        }
        if (msg == null || msg.getResults() == null) {
            return;
        }
        MqttMsg.ResultsBean results = msg.getResults();
        String pushType = results.getPushType();
        if ("01".equals(pushType) || "02".equals(pushType) || "03".equals(pushType)) {
            Intent intent = new Intent(this, PushDialogActivity.class);
            // The raw JSON is passed on rather than the parsed object, so PushDialogActivity gets
            // the payload exactly as it arrived.
            intent.putExtra("mqttMessage", json);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Needed to start an activity from a service context.
            startActivity(intent);
        } else {
            // These checks are independent: a message with both imgUrl and message posts two
            // events, type 1 and then type 2.
            if (results.getImgUrl() != null) {
                post(new MqttEvent(1), msg);
            }
            if (results.getMessage() != null) {
                post(new MqttEvent(2), msg);
            }
        }
        CountEvent count = new CountEvent(9);
        // One per message; this is the event that lights the red dot for dialog pushes as well as
        // for other pushes.
        count.setCount(1);
        EventBus.getDefault().post(count);
    }

    private void post(MqttEvent event, MqttMsg msg) {
        event.setMessage(msg);
        EventBus.getDefault().post(event);
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Only logs; no reconnect starts here, so the connection stays down until the service is
        // started again.
        Logger.logError("MqttRecvService", "连接断开：" + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void onDestroy() {
        // Queued rather than run directly, so it waits for any connect still in the queue;
        // shutdown lets that task finish but refuses new ones.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null && client.isConnected()) {
                        client.disconnect();
                    }
                } catch (MqttException e) {
                    Logger.logError("MqttRecvService", e.toString());
                }
            }
        });
        executor.shutdown();
        super.onDestroy();
    }
}
