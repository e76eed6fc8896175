/*
 * Holds a single url string, readable through its getter, with no setter in this class.
 */
package com.veldalio.beautifulchina.mvp.entity;

public class ShituResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
