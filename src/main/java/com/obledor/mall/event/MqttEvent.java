/*
 * Pairs an action code with an MqttMsg message; the message is private, null until setMessage is
 * called, and read through getMessage.
 */
package com.obledor.mall.event;

import com.obledor.mall.entity.MqttMsg;

/**
 * 用于推送的事件
 */
public class MqttEvent {

    private MqttMsg message;

    public int action;


    public MqttEvent(int action) {
        this.action = action;
    }

    public MqttMsg getMessage() {
        return message;
    }

    public void setMessage(MqttMsg message) {
        this.message = message;
    }
}
