/*
 * Holds an action code with two optional payloads, a delivery bean and a BaseResp response; each
 * stays null until its setter or a field assignment supplies it.
 */
package com.obledor.mall.event;

import com.obledor.mall.entity.DeliveryPushBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 配送流程事件
 */
public class DeliveryEvent{
    public DeliveryPushBean delivery;
    public BaseResp response;
    public int action;

    public void setResponse(BaseResp response) {
        this.response = response;
    }

    public DeliveryEvent(int action) {
        this.action = action;
    }

    public DeliveryEvent() {
    }

    public DeliveryPushBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryPushBean delivery) {
        this.delivery = delivery;
    }
}
