/*
 * One class plays two roles. Parsed from a message list reply, it fills recordCount, pageRow and
 * recordList; built with the two-argument constructor, it is a single adapter row holding itemType
 * and one RecordListBean. A parsed page therefore has itemType 0 and no recordListBean, and a row
 * leaves the page fields null.
 */
package com.obledor.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages (recordCount and pageRow are numbers as strings), and also one row of the
 * message centre list: itemType 1 a plain message, 2 a promotion, with its recordListBean.
 */
public class MsgBean implements MultiItemEntity, Serializable {

    private String recordCount;
    private String pageRow;
    private List<RecordListBean> recordList;
    private int itemType;
    private RecordListBean recordListBean;

    public MsgBean() {
    }

    public MsgBean(int itemType, RecordListBean recordListBean) {
        this.itemType = itemType;
        this.recordListBean = recordListBean;
    }

    /**
     * Counts arrive as strings: recordCount "25" means 25 messages in total and must be parsed
     * before any arithmetic.
     */
    public String getRecordCount() {
        return recordCount;
    }

    public String getPageRow() {
        return pageRow;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * The multi-item adapter picks the row layout from this value; 0, the default of a parsed
     * page, matches neither row type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public RecordListBean getRecordListBean() {
        return recordListBean;
    }

    public static class RecordListBean implements Serializable {

        private String title;
        private String content;
        private String pushTime;
        private String imgUrl;
        private String redirectUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
