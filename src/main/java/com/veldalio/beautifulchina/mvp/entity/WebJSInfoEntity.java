/*
 * Mutable bean with three string fields, each with a plain getter and setter and no checks; a
 * field that is never set stays null.
 */
package com.veldalio.beautifulchina.mvp.entity;

/**
 * js传来的页面信息：新闻id、评论内容id和字体设置的js方法名
 */
public class WebJSInfoEntity {
    private String nid;
    private String contentId;
    private String font;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }
}
