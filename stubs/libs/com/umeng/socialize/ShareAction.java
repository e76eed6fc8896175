// Stand-in for the Umeng social SDK's ShareAction, not the vendor's code: open() shows the given platforms as a
// dialog and hands a tap to the ShareBoardlistener; share() delivers the media (nothing leaves this machine),
// reports it to its UMShareListener, and keeps it as the last share, which getLastPlatform/getLastMedia read back.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private static SHARE_MEDIA lastPlatform;
    private static UMWeb lastMedia;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardlistener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardlistener = listener;
        return this;
    }

    public void share() {
        lastPlatform = platform;
        lastMedia = media;
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    public void open() {
        String[] words = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            words[i] = displayList[i].toSnsPlatform().mShowWord;
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardlistener != null) {
                            boardlistener.onclick(displayList[which].toSnsPlatform(), displayList[which]);
                        }
                    }
                }).show();
    }

    public static SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }

    public static UMWeb getLastMedia() {
        return lastMedia;
    }
}
