/*
 * One page of red packets; total counts every packet across pages, so it can exceed resultList's
 * size.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the red packet list: one page of red packets and the total count.
 */
public class RedPacketBean implements Serializable {

    private List<RedPacket> resultList;
    private int total;

    public List<RedPacket> getResultList() {
        return resultList;
    }

    public int getTotal() {
        return total;
    }
}
