// Stub server endpoints for log in, WeChat log in, register, SMS and image codes, reset password (issue: Account works).
package com.obledor.mall.stub;

class AccountEndpoints {

    static void register(StubServer s, Endpoints e) {
    }
}
