/*
 * Mutable channel record kept in the saved channel list. NewsChannelManager writes it with Gson,
 * which reads and writes the fields, not the getters, so the JSON keys are the field names.
 */
package com.veldalio.beautifulchina.mvp.data;

/**
 * 一个新闻频道：id、名称、是否锁定（不可移出已选）、是否已选、是否新加入、类型、网页频道的url和插入位置。
 */
public class NewsChannelItem {
    /**
     * Renaming a field changes its key in the saved file. Channels saved earlier then load with
     * that field at its default value.
     */
    private String id;
    private String name;
    private boolean lock;
    private boolean selected;
    private boolean added;
    private String type;
    private String url;
    /**
     * Loads as 0, and the booleans load as false, when absent from the saved JSON.
     */
    private int orderId;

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

    public boolean getLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
