// Stub server endpoints for home tabs, floors and the recommend list (issue: Home works).
package com.obledor.mall.stub;

class HomeEndpoints {

    static void register(StubServer s, Endpoints e) {
    }
}
