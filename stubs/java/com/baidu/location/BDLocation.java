// Stand-in for the location SDK's BDLocation (com.baidu.location): one location result. Only the
// members the app calls; LocationClient (same package) fills the fields.
package com.baidu.location;

/**
 * Holds a location result in package-private fields that LocationClient sets; any field left unset
 * reads as 0 or null.
 */
public class BDLocation {
    double latitude;
    double longitude;
    double altitude;
    float radius;
    float speed;
    float direction;
    int locType;
    int operators;
    int satelliteNumber;
    String time;
    String country;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String buildingName;
    String buildingID;
    String floor;
    String addrStr;
    String locationDescribe;
    String networkLocationType;
    String semaAptag;
    Address address = new Address();

    /** The structured address of a result. */
    public static class Address {
        /**
         * Only the full address line is kept here, whereas the SDK's separate Address class also
         * carries country, city, street and more.
         */
        public String address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    /** 61 a satellite fix, 161 a network fix, 62 no fix could be had. */
    public int getLocType() {
        return locType;
    }

    public int getOperators() {
        return operators;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public String getFloor() {
        return floor;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public String getSemaAptag() {
        return semaAptag;
    }

    public Address getAddress() {
        return address;
    }
}
