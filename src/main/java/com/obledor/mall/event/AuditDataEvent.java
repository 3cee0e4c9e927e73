/*
 * Carries an action code, an audit status and a map of named values; only the two-argument
 * constructor sets the map.
 */
package com.obledor.mall.event;

import com.obledor.mall.ui.opencompany.AuditFragment;

import java.util.HashMap;

public class AuditDataEvent {
    public AuditFragment.AuditStatus auditItem;
    public int action;
    /**
     * Null unless the two-argument constructor was used.
     */
    public HashMap<String,Object> data;

    public AuditDataEvent(int action){
        this.action = action;
    }

    public AuditDataEvent(int action, HashMap<String, Object> data) {
        this.action = action;
        this.data = data;
    }

    public AuditDataEvent() {
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
