/*
 * Eager singleton whose service IM number is simply StorageConfig.appDirName, so changing that
 * value also changes the account the chat talks to.
 */
package com.obledor.mall.ui.hxcec;

import com.obledor.mall.StorageConfig;

/**
 * The customer-service account the app chats with. It is the same name ChatActivity files the order
 * card under, so the card shows in the chat CecLoginActivity opens.
 */
public class CustomerServiceConfig {
    private static final CustomerServiceConfig instance = new CustomerServiceConfig();

    public static CustomerServiceConfig getInstance() {
        return instance;
    }

    public String getServiceImNumber() {
        return StorageConfig.appDirName;
    }
}
