/*
 * Read-only upgrade notice; needUpgrade is an int that defaults to 0 when unset, so only an
 * explicit 1 shows content and date.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Paramer of upgradeInfo: needUpgrade 1 shows content and date on the upgrade screen.
 */
public class UpgradeInfo implements Serializable {

    private int needUpgrade;
    private String content;
    private String date;

    public int getNeedUpgrade() {
        return needUpgrade;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
