// Stub server endpoints for pay, logout and contacts of the page commands (issue: Web pages work).
package com.obledor.mall.stub;

class WebEndpoints {

    static void register(StubServer s, Endpoints e) {
    }
}
