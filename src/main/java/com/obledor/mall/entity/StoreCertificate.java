/*
 * Carries the store form in two roles: as the reply of getStoreCertificate and as the personal
 * store draft cached under "Material". OpenStore is a mutable bean with a getter and setter per
 * field, so form screens can fill it step by step and the same object is written to the cache.
 * OpenStore is a non-static inner class: creating one needs an outer instance, as in
 * certificate.new OpenStore(), and each OpenStore keeps a hidden reference to its
 * StoreCertificate, so serializing an OpenStore serializes that certificate as well.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Paramer of getStoreCertificate, and the personal store form cached as "Material".
 */
public class StoreCertificate implements Serializable {

    private OpenStore openStoreDTO;

    /**
     * Returns the live object, not a copy, so edits made through it change this certificate's form
     * directly.
     */
    public OpenStore getOpenStoreDTO() {
        return openStoreDTO;
    }

    /**
     * Stores the reference given; an OpenStore made from another certificate keeps pointing at
     * that one as its outer instance.
     */
    public void setOpenStoreDTO(OpenStore openStoreDTO) {
        this.openStoreDTO = openStoreDTO;
    }

    /**
     * The store form. isLongTime 0: the licence has no end, 1: it runs from licenseStartDate to
     * licenseEndDate (timestamps from the server, formatted dates in the cache). company, card,
     * cardback, handcard, store and bankCardImg are uploaded picture paths; longitude and
     * latitude are GCJ-02 coordinates as strings.
     */
    public class OpenStore implements Serializable {

        /**
         * Contact person and mobile for the application, kept as plain text with no format check
         * here.
         */
        private String contactName;
        private String contactMobile;
        private String companyName;
        /**
         * Licence number as text; no validation happens in this class.
         */
        private String licenseNumber;
        /**
         * A fresh OpenStore holds 0, the no-end value, until setIsLongTime(1) is called, so the
         * licence dates only matter when this is 1.
         */
        private int isLongTime;
        /**
         * Both dates are strings whatever their source, so a reader must know whether a server
         * timestamp or a formatted date filled them.
         */
        private String licenseStartDate;
        private String licenseEndDate;
        /**
         * Like card, cardback, handcard and store, a picture path string, not image data; it stays
         * null until set.
         */
        private String company;
        private String name;
        private String card;
        private String cardback;
        private String handcard;
        private String store;
        /**
         * Kept as a string, so leading zeros and any non-digit characters survive.
         */
        private String idCardNum;
        /**
         * Region ids are ints while City keys are strings, so a chosen City's key is parsed, e.g.
         * "110000" becomes 110000, before a setter stores it; a fresh form holds 0 in all four.
         */
        private int storeProvinceid;
        private int storeCityid;
        private int storeAreaid;
        private int storeStreetid;
        private String storeAddr;
        /**
         * Coordinates as text: 116.397 is stored as "116.397" and parsed by whoever reads it.
         */
        private String longitude;
        private String latitude;
        /**
         * Two store type ids, 0 when unset; storeType1Name and storeType2Name carry their display
         * names.
         */
        private int storeType1;
        private int storeType2;
        private String bankCardUserName;
        /**
         * Another uploaded picture path, like the ones above.
         */
        private String bankCardImg;
        /**
         * A string, so a 19-digit card number, which can exceed even long's range, keeps every
         * digit.
         */
        private String bankCardNo;
        private String storeType1Name;
        private String storeType2Name;
        /**
         * Region names sit beside the ids above but nothing links them, so each id setter is
         * paired with its name setter.
         */
        private String storeProvinceName;
        private String storeCityName;
        private String storeAreaName;
        private String storeStreetName;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public int getIsLongTime() {
            return isLongTime;
        }

        /**
         * Any int is accepted; only 0 and 1 carry meaning for the licence rule.
         */
        public void setIsLongTime(int isLongTime) {
            this.isLongTime = isLongTime;
        }

        public String getLicenseStartDate() {
            return licenseStartDate;
        }

        /**
         * Stores the text as given; this class does not convert between timestamp and formatted
         * date.
         */
        public void setLicenseStartDate(String licenseStartDate) {
            this.licenseStartDate = licenseStartDate;
        }

        public String getLicenseEndDate() {
            return licenseEndDate;
        }

        public void setLicenseEndDate(String licenseEndDate) {
            this.licenseEndDate = licenseEndDate;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getCardback() {
            return cardback;
        }

        public void setCardback(String cardback) {
            this.cardback = cardback;
        }

        public String getHandcard() {
            return handcard;
        }

        public void setHandcard(String handcard) {
            this.handcard = handcard;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public int getStoreProvinceid() {
            return storeProvinceid;
        }

        public void setStoreProvinceid(int storeProvinceid) {
            this.storeProvinceid = storeProvinceid;
        }

        public int getStoreCityid() {
            return storeCityid;
        }

        public void setStoreCityid(int storeCityid) {
            this.storeCityid = storeCityid;
        }

        public int getStoreAreaid() {
            return storeAreaid;
        }

        public void setStoreAreaid(int storeAreaid) {
            this.storeAreaid = storeAreaid;
        }

        public int getStoreStreetid() {
            return storeStreetid;
        }

        public void setStoreStreetid(int storeStreetid) {
            this.storeStreetid = storeStreetid;
        }

        public String getStoreAddr() {
            return storeAddr;
        }

        public void setStoreAddr(String storeAddr) {
            this.storeAddr = storeAddr;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getStoreType1() {
            return storeType1;
        }

        public void setStoreType1(int storeType1) {
            this.storeType1 = storeType1;
        }

        public int getStoreType2() {
            return storeType2;
        }

        public void setStoreType2(int storeType2) {
            this.storeType2 = storeType2;
        }

        public String getBankCardUserName() {
            return bankCardUserName;
        }

        public void setBankCardUserName(String bankCardUserName) {
            this.bankCardUserName = bankCardUserName;
        }

        public String getBankCardImg() {
            return bankCardImg;
        }

        public void setBankCardImg(String bankCardImg) {
            this.bankCardImg = bankCardImg;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getStoreType1Name() {
            return storeType1Name;
        }

        public void setStoreType1Name(String storeType1Name) {
            this.storeType1Name = storeType1Name;
        }

        public String getStoreType2Name() {
            return storeType2Name;
        }

        public void setStoreType2Name(String storeType2Name) {
            this.storeType2Name = storeType2Name;
        }

        public String getStoreProvinceName() {
            return storeProvinceName;
        }

        public void setStoreProvinceName(String storeProvinceName) {
            this.storeProvinceName = storeProvinceName;
        }

        public String getStoreCityName() {
            return storeCityName;
        }

        public void setStoreCityName(String storeCityName) {
            this.storeCityName = storeCityName;
        }

        public String getStoreAreaName() {
            return storeAreaName;
        }

        public void setStoreAreaName(String storeAreaName) {
            this.storeAreaName = storeAreaName;
        }

        public String getStoreStreetName() {
            return storeStreetName;
        }

        public void setStoreStreetName(String storeStreetName) {
            this.storeStreetName = storeStreetName;
        }
    }
}
