package com.example.android.alarm_system.mine.device.fragment;

import android.support.v7.widget.RecyclerView;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;
import com.example.android.alarm_system.mine.device.DeviceModel;

public interface DeviceFragmentContract {

    //视图层接口
    interface View extends BaseView{
        void viewStyle();

        /**
         * money already has two decimals. select is true only when every item on the page is
         * selected.
         */
        void allMoneyAndRadioStyle(String money,int count, boolean select);
    }


    //逻辑层接口
    abstract class Presenter extends BasePresenter<View> {
        /**
         * The page's classification. It must be bound before setData, which filters by
         * it.
         */
        public abstract void bindRecycleView(int classification, RecyclerView recyc);


        public abstract void all(boolean select);

        public abstract void setData(DeviceModel data);

        /**
         * label is the trimmed total label text, and the amount is parsed from it.
         */
        public abstract void payMoney(String label);
    }


}
