// Stand-in for the location SDK's BDAbstractLocationListener (com.baidu.location): receives the
// results of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
