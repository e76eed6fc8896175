package com.veldalio.beautifulchina.util.share;

/**
 * 分享的Helper
 */

public class ShareHelper {
}
