/*
 * Holds a single int action code, which is zero when built with no argument.
 */
package com.obledor.mall.event;

public class ActionMessage {
   public int action;

    public ActionMessage(int action) {
        this.action = action;
    }

    public ActionMessage() {
    }



}
