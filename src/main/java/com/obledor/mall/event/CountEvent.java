/*
 * Carries an action code plus a count, which starts at zero and is set through setCount or the
 * public field.
 */
package com.obledor.mall.event;

public class CountEvent {
    public int count;
    public int action;


    public CountEvent(int action) {
        this.action = action;
    }

    public CountEvent() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
