/*
 * Reuses QueryCommentActivity and tells it to take the page address from the "url" extra.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

/**
 * 网页说明页（如功能介绍）：同评论页，加载url，标题为title
 */
public class DetailCommentActivity extends QueryCommentActivity {

    @Override
    protected String urlExtra() {
        return "url";
    }
}
