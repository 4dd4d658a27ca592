/*
 * Concrete presenter for the map screen, with no behaviour beyond its base class.
 */
package com.example.android.alarm_system.map;

public class MapActivityPresenter extends MapActivityContract.Presenter{

}
