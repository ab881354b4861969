/*
 * Lifecycle hooks a page forwards to its presenter.
 */
package com.draralio.sdk.uibase.mvp;

/**
 * Presenter 跟随页面的生命周期
 */
public interface BasePresenter {
    void onCreate();

    void onResume();

    void onStop();

    void onDestroy();
}
