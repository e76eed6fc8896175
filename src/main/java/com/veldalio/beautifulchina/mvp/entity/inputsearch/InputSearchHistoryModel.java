/*
 * Search history row that pairs the keyword, kept in the base keyWord field and returned by
 * getNews_title, with a date string; its type stays at the default 1.
 */
package com.veldalio.beautifulchina.mvp.entity.inputsearch;

/**
 * 一条搜索历史：关键词和搜索日期（yyyy-MM-dd）。
 */
public class InputSearchHistoryModel extends InputSearchBaseModel {

    private String news_time;

    public InputSearchHistoryModel(String keyWord, String time) {
        super(keyWord);
        this.news_time = time;
    }

    public String getNews_title() {
        return keyWord;
    }

    public String getNews_time() {
        return news_time;
    }
}
