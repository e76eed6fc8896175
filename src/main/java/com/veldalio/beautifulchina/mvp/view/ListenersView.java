/*
 * Adds one call, initListeners, to BaseView's error display.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.ui.BaseView;

public interface ListenersView extends BaseView {
    void initListeners();
}
