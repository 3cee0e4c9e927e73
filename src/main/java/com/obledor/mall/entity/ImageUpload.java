/*
 * Reply to a picture upload; status and msg are strings, so success is a text comparison, and
 * result.pic is the stored picture's path.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Answer of saveAttachment: msg "OK" with status "1" is success ("-1": log in again); result.pic
 * is the stored picture.
 */
public class ImageUpload implements Serializable {

    private String status;
    private String msg;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
