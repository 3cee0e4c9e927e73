package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Delivery push carried by DeliveryEvent.
 */
public class DeliveryPushBean implements Serializable {
}
