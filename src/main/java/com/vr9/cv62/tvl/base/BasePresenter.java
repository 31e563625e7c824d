package com.vr9.cv62.tvl.base;

/**
 * A screen's presenter; it lets go of its screen when the screen's views go.
 */
public interface BasePresenter {
    void detachView();
}
