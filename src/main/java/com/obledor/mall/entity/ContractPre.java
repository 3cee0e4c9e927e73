/*
 * Three read-only agreement links, filled by deserialization: the server address, a URL to
 * download the agreement and a URL to preview it.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Agreement links returned by saveStoreCertificate and getStoreAgreementUrl.
 */
public class ContractPre implements Serializable {

    private String agreementServer;
    private String agreementDownloadUrl;
    private String agreementPreviewUrl;

    public String getAgreementServer() {
        return agreementServer;
    }

    public String getAgreementDownloadUrl() {
        return agreementDownloadUrl;
    }

    public String getAgreementPreviewUrl() {
        return agreementPreviewUrl;
    }
}
