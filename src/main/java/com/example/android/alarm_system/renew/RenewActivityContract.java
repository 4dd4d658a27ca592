/*
 * Pairs the renewal view and presenter: the presenter takes load, list-binding, select-all and pay
 * requests, and the view is told the selected count and total and whether every row is ticked.
 */
package com.example.android.alarm_system.renew;

import android.support.v7.widget.RecyclerView;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface RenewActivityContract {

    interface View extends BaseView {

        void setSelectNum(int number,int money);
        void selectAllStyle(boolean isAll);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getData();

        public abstract void bindRecyclerView(RecyclerView rv);

        public abstract void selectAll(boolean checked);

        public abstract void pay(int money);

    }
}
