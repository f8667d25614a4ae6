/*
 * Base presenter that owns its view and gathers Rx subscriptions in one CompositeDisposable.
 * onDetach clears them, runs the subclass's detach hook, then tells the view to detach.
 */
package com.lanrerex.android.mvp.base

import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.util.SP
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 基类的Presenter，
 */
abstract class BasePresenter<out V : BaseView>/* 使用类型参数来控制泛型*/(
    val v: @UnsafeVariance V /*协变关键字来解决型变问题*/
) {

    protected val compositeDisposable = CompositeDisposable()
    /**
     * Subscriptions are cleared first, so disposed streams stop delivering results before the
     * subclass and the view tear down.
     */
    fun onDetach() {
        //通知注册的事件取消订阅
        compositeDisposable.clear()
        //用于BaseActivity的可以重写本方法以实现逻辑
        detach()
        //辅助View执行detach操作
        v.detach()
    }

    /**
     * 不暴露compositeDisposable给外层过于泛滥
     */
    @JvmName("addToDisposable") // 给Java调用的时候方法名
    fun addToDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
    abstract fun detach()

    /**
     * 检查当前登录者是否为游客
     */
    fun currentUserIsGuest(): Boolean{
        // A guest is anyone with no stored user_info bean; any saved bean counts as logged in.
        return SP.getBean("user_info", UserInfo::class.java)==null
    }
}
