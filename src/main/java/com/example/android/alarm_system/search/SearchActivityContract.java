package com.example.android.alarm_system.search;

import android.support.v7.widget.RecyclerView;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

/**
 * Links the search screen and its presenter.
 */
public interface SearchActivityContract {

    interface View extends BaseView {
        /**
         * Puts a name taken from the history back into the search field.
         */
        void showSearch(String name);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void bindRecyclerView(RecyclerView rv);

        /**
         * Lists the earlier searches.
         */
        public abstract void history();

        /**
         * Keeps name in the history and lists the user's devices whose names contain it.
         */
        public abstract void search(String name);
    }
}
