/*
 * Gives the detail page script two entry points: one builds a share link, the other passes comment
 * fields.
 */
package com.veldalio.beautifulchina.mvp.presenter;

/**
 * 详情页js分享和评论的presenter
 */
public interface IJsSharePresenter extends PresenterContract {

    /**
     * 生成分享的短链接，失败时通过view提示
     */
    void setJsShare(String shareTitle, String shareUrl, String shareDesc, String shareImg);

    /**
     * Every comment field is a string except commentLike, which is an int.
     */
    void setJsComment(String shareUrl, String commentId, String commentTitle, String commentContent,
                      String commentAuthor, String commentFloor, int commentLike, String commentImage);
}
