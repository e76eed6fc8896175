/*
 * Gson target holding one news page's items; list is null if the key is missing.
 */
package com.veldalio.beautifulchina.mvp.entity;

import java.util.List;

/**
 * 新闻列表接口的一页：list 为本页的新闻条目，按时间从新到旧。
 */
public class NewsAll {
    private List<ListItem> list;

    public List<ListItem> getList() {
        return list;
    }
}
