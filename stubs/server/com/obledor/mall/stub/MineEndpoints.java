// Stub server endpoints for red packets, messages, version (issue: Mine works).
package com.obledor.mall.stub;

class MineEndpoints {

    static void register(StubServer s, Endpoints e) {
    }
}
