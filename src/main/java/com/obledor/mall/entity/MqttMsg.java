/*
 * Outer shape of an MQTT push: the payload sits under results, which stays null when the message
 * lacks it.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A push message received over MQTT.
 */
public class MqttMsg implements Serializable {

    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * The push itself. pushType "01", "02" (with amount) and "03" pick the push dialog; type "03"
     * opens url, other types the red packets. The home banner shows imgUrl and content and opens
     * redirectUrl; message is the text read aloud.
     */
    public static class ResultsBean implements Serializable {

        /**
         * Compared as strings, so "1" and "01" are different push types.
         */
        private String pushType;
        /**
         * Also a string matched exactly, so "3" is not "03" and falls to the red packet branch.
         */
        private String type;
        private String amount;
        private String url;
        private String message;
        /**
         * imageurl and imgUrl come from differently cased keys and are kept apart; the home banner
         * reads imgUrl.
         */
        private String imageurl;
        private String imgUrl;
        private String content;
        private String redirectUrl;

        public String getPushType() {
            return pushType;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent() {
            return content;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
