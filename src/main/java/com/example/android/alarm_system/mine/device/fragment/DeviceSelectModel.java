package com.example.android.alarm_system.mine.device.fragment;

/**
 * One list row: its data and whether the row is selected.
 */
public class DeviceSelectModel<T> {
    private T data;
    private boolean select;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
