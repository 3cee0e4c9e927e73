/*
 * Pairs an action code with an audit status item; no constructor sets the item, so callers assign
 * it directly.
 */
package com.obledor.mall.event;

import com.obledor.mall.ui.opencompany.AuditFragment;

/**
 * 审核资料事件
 */
public class AuditEvent {

    public AuditFragment.AuditStatus auditItem;
    public int action;

    public AuditEvent(){

    }

    public AuditEvent(int action){
        this.action = action;
    }
}
