/*
 * Wraps one public int action code, which defaults to zero.
 */
package com.obledor.mall.event;

public class ActionSignal {
    public int action;



    public ActionSignal(int action) {
        this.action = action;
    }

    public ActionSignal() {
    }
}
