/*
 * Callbacks a view provides for error messages and showing or hiding a loading indicator.
 */
package com.lanlenex.cnamecard.chat.moments.contract;

public interface BaseView {


    /**
     * 显示信息提示
     */
    void showError(String error);

    /**
     * 显示loading框
     */
    void showLoading(String msg);

    /**
     * 隐藏
     */
    void hideLoading();
}
