/*
 * Declares the single hook that hands out a JavaScript bridge engine to callers.
 */
package com.veldalio.beautifulchina.util.jsUtils.api;

import com.veldalio.beautifulchina.util.jsUtils.base.BaseJsEngine;

/**
 * js引擎的提供者
 */

public interface JsEngineProvider {
    BaseJsEngine getCommonJsEngine();
}
