/*
 * Fixes the share sequence for subclasses: startShare fills in the share details, builds the media
 * objects from them, then opens the board for the share type.
 */
package com.veldalio.beautifulchina.util.share;

import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;

public abstract class BaseShare implements ShareController {

    @Override
    public void startShare(ShareInfoEntity shareInfoEntity, int shareType) {
        prepareShareInfo(shareInfoEntity);
        buildWebMedia();
        openShareBoard(shareType);
    }

    //封装标题、描述、缩略图等分享相关信息
    protected abstract void prepareShareInfo(ShareInfoEntity shareInfoEntity);

    //依据分享类型打开分享面板
    protected abstract void openShareBoard(int shareType);

    //具体的信息组装
    protected abstract void buildWebMedia();
}
