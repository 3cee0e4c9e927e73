/*
 * Wraps the store application state; the outer class and its static dto are both Serializable, so
 * the whole object can go into an intent extra.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Paramer of getStoreApplyInfo; travels to the open-store screens as the "StoreApplyInfo" extra.
 */
public class StoreApplyInfo implements Serializable {

    private StoreApplyInfoDto storeApplyInfoDto;

    public StoreApplyInfoDto getStoreApplyInfoDto() {
        return storeApplyInfoDto;
    }

    /**
     * isExist 0: no application yet, 1: one exists. type 0 personal, 1 company store. storeStatus
     * is the audit state and storeAudit the auditor's note.
     */
    public static class StoreApplyInfoDto implements Serializable {

        /**
         * With 0 no application exists, so type, storeStatus and storeAudit describe nothing yet.
         */
        private int isExist;
        private int type;
        private int storeStatus;
        private String storeAudit;

        public int getIsExist() {
            return isExist;
        }

        public int getType() {
            return type;
        }

        public int getStoreStatus() {
            return storeStatus;
        }

        public String getStoreAudit() {
            return storeAudit;
        }
    }
}
