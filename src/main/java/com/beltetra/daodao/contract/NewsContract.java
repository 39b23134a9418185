/*
 * Declares two view, model and presenter triples on the framework's MvpView, Model and Presenter.
 * The Home presenter's loadNewsList and loadDomain take no arguments, while the Home view offers
 * getNewsQuery as a map of string keys to integer values. Home results go back through
 * showNewsList, showDomain or showMessage, and News titles through showNewsTitles. Neither model
 * interface adds any method.
 */
package com.beltetra.daodao.contract;

import com.solbelix.framelibrary.avtivity.base.Model;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;
import com.beltetra.daodao.bean.DomainBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.bean.NewsTitleBean;

import java.util.List;
import java.util.Map;

public interface NewsContract {

    // V
    interface HomeView extends MvpView {

        /**
         * The only view method here that returns a value; the others receive results pushed to
         * them.
         */
        Map<String, Integer> getNewsQuery();

        void showNewsList(List<NewsListBean> list);

        void showDomain(DomainBean domainBean);

        void showMessage(String msg);
    }

    // M
    interface HomeModel extends Model {
    }

    // P
    interface HomePresenter<V extends MvpView> extends Presenter<V> {

        void loadNewsList();

        void loadDomain();
    }

    /**
     * News has its own view, model and presenter, separate from the Home ones.
     */
    interface NewsView extends MvpView {

        void showNewsTitles(List<NewsTitleBean> list);
    }

    interface NewsModel extends Model {
    }

    interface NewsPresenter<V extends MvpView> extends Presenter<V> {

        void loadNewsTitles();
    }
}
