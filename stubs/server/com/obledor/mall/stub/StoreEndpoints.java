// Stub server endpoints for store applications, attachments, agreements, categories and regions (issue: Open a store works).
package com.obledor.mall.stub;

class StoreEndpoints {

    static void register(StubServer s, Endpoints e) {
    }
}
