/*
 * Declares MVP contracts for two screens: MineApi's View and Presenter cover profile info,
 * signing, extra sign rewards and task rewards, while IWithDrawView and IWithDrawPresenter cover
 * bindWx and transfers.
 */
package com.beltetra.daodao.contract

import com.beltetra.daodao.bean.MineInfoBean
import com.beltetra.daodao.bean.SignGoldBean

interface MineApi {
    interface View : com.solbelix.framelibrary.avtivity.base.MvpView {
        fun getMineInfo(info: MineInfoBean)
        /**
         * Failure callback for getMineInfo; it carries no data.
         */
        fun getMineInfoError()
        /**
         * This callback, getSignMore and getTaskRewardSuccess all receive the same SignGoldBean
         * type.
         */
        fun getUserSign(info: SignGoldBean)
        fun getSignMore(info: SignGoldBean)
        fun getTaskRewardSuccess(info: SignGoldBean)
    }

    /**
     * Declares no members beyond the base Model.
     */
    interface Model : com.solbelix.framelibrary.avtivity.base.Model

    interface Presenter<V : com.solbelix.framelibrary.avtivity.base.MvpView> :
        com.solbelix.framelibrary.avtivity.base.Presenter<V> {
        //获取我的信息
        fun getMineInfo()
        fun getUserSign()
        fun getSignMore(taskType: Int)
        fun getTaskReward(id: Int)
    }


    interface IWithDrawView : com.solbelix.framelibrary.avtivity.base.MvpView {
        /**
         * Neither transfer callback carries data, so the View learns only whether the transfer
         * succeeded.
         */
        fun transfers()
        fun transfersError()
        fun bindWxSuccess()
    }

    interface IWithDrawPresenter<V : com.solbelix.framelibrary.avtivity.base.MvpView> :
        com.solbelix.framelibrary.avtivity.base.Presenter<V> {
        fun bindWx(openid: String, nickname: String, headimgurl: String, unionid: String)
        /**
         * All three amounts and the code are passed as Strings.
         */
        fun transfers(money: String, gold: String, code: String)
    }
}
