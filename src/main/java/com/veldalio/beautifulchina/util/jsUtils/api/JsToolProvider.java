/*
 * Declares the hook that turns a JSON string from page script into an action dispatcher.
 */
package com.veldalio.beautifulchina.util.jsUtils.api;

import com.veldalio.beautifulchina.util.jsUtils.base.JsActionDispatcher;

/**
 * js方法执行的
 * 提供JsActionDispatcher 的类
 */

public interface JsToolProvider {

    JsActionDispatcher getCommonJsTool(String jsonStr);
}
