/*
 * Holds one count read by Gson; it stays 0 when num is absent.
 */
package com.veldalio.beautifulchina.mvp.entity;

/**
 * 评论数接口的返回：一条新闻的评论数
 */
public class QueryCommentNum {
    private int num;

    public int getNum() {
        return num;
    }
}
