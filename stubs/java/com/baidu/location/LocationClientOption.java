// Stand-in for the location SDK's LocationClientOption (com.baidu.location): what a location
// request asks for. The stand-in fills the address fields only when asked.
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;

    /** The coordinate system wanted, e.g. "bd09ll"; the stand-in hands the device's own. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }
}
