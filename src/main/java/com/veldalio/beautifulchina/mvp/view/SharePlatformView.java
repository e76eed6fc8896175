/*
 * Adds to BaseView's error display one query that returns a SHARE_MEDIA platform.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.ui.BaseView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface SharePlatformView extends BaseView {
    SHARE_MEDIA getPlatForm();
}
