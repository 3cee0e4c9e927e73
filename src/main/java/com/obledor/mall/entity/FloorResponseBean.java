/*
 * One page of floors; floorSize counts all floors, so a caller can compare how many it has loaded
 * against floorSize to tell whether another page exists.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paramer of queryFloors.do and recommendProd.do: one page of floors and the total floor count.
 */
public class FloorResponseBean implements Serializable {

    private List<FloorBean> floorsDtoList;
    private int floorSize;

    public List<FloorBean> getFloorsDtoList() {
        return floorsDtoList;
    }

    public int getFloorSize() {
        return floorSize;
    }
}
