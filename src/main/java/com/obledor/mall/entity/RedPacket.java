/*
 * Read-only red packet row: id, a double commission amount, display texts for type and commission,
 * status and type codes, three epoch-millisecond dates and a settlement note.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A red packet. Dates are epoch milliseconds. receiveStatus: 0 unclaimed, -1 pending settlement,
 * 1 claimed, 2 invalid. redEnvelopType decides which date an unclaimed packet shows.
 */
public class RedPacket implements Serializable {

    private long id;
    /**
     * A double, so an amount such as 0.1 is held only approximately; formatting with two decimals
     * shows it as 0.10.
     */
    private double commissionAmount;
    private String redEnvelopTypeText;
    private String commissionTypeText;
    private int receiveStatus;
    private int redEnvelopType;
    private long createDate;
    private long modifyDate;
    private long deadLine;
    private String settlementDesc;

    public long getId() {
        return id;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public String getRedEnvelopTypeText() {
        return redEnvelopTypeText;
    }

    public String getCommissionTypeText() {
        return commissionTypeText;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getRedEnvelopType() {
        return redEnvelopType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public String getSettlementDesc() {
        return settlementDesc;
    }
}
