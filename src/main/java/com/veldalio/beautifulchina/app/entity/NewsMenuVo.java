/*
 * News channel entry from the init data, filled by Gson through its fields. It carries an id,
 * name, type, the lock and show flags, and a URL for web channels.
 */
package com.veldalio.beautifulchina.app.entity;

/**
 * 新闻栏目。lock: 固定栏目，不能移除；show: 默认显示；url: 网页栏目的地址，原生栏目为空
 */
public class NewsMenuVo {

    private String id;
    private String name;
    private String type;
    /**
     * Booleans absent from the JSON stay false, so a channel is unlocked and hidden unless the
     * server says otherwise.
     */
    private boolean lock;
    private boolean show;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getUrl() {
        return url;
    }
}
