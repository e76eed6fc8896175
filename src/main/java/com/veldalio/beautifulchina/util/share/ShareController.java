/*
 * Contract for starting a share from an entity and a type, and for releasing resources on
 * teardown.
 */
package com.veldalio.beautifulchina.util.share;

import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;

public interface ShareController {
    //开始分享
    void startShare(ShareInfoEntity shareInfoEntity, int shareType);

    //在Activity销毁时释放资源
    void onDestoryShare();
}
