// Stand-in for Hyphenate's chat.EMLocationMessageBody (not served by any registry).
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {
    private final double latitude;
    private final double longitude;
    private final String address;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
