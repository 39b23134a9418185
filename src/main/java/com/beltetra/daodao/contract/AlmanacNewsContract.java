/*
 * MVP interfaces for loading news categories and almanac data: the presenter starts each request
 * and the view receives the resulting list. The model interface declares no methods of its own.
 */
package com.beltetra.daodao.contract;

import com.solbelix.framelibrary.avtivity.base.Model;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;
import com.beltetra.daodao.bean.AlmanacBean;
import com.beltetra.daodao.bean.NewsTitleBean;

import java.util.List;

public interface AlmanacNewsContract {

    interface AlmanacNewsView extends MvpView {

        void getNewsTitleSuc(List<NewsTitleBean> list);

        void getAlmanacInfoSuccess(List<AlmanacBean> list);
    }

    interface AlmanacNewsModel extends Model {
    }

    interface AlmanacNewsPresenter<V extends MvpView> extends Presenter<V> {

        void getNewsTitles();

        void getAlmanacInfo(String years);
    }

}
