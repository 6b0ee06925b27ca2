/*
 * Empty marker interface that CircleContract.Presenter extends to group presenter types.
 */
package com.lanlenex.cnamecard.chat.moments.contract;

public interface BasePresenter {
}
