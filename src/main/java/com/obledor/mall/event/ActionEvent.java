/*
 * Holds one int action code; the no-argument constructor leaves it at zero.
 */
package com.obledor.mall.event;

public class ActionEvent {
    public int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public ActionEvent() {
    }
}
