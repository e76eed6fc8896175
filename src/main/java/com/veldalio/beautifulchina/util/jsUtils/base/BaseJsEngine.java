/*
 * Bridges a WebView page and native code. Page script calls the annotated post and tel methods,
 * while native code calls postDataToJs to run a named script function with string arguments. Both
 * tel and postDataToJs move their work onto the main looper, because bridge calls arrive off the
 * UI thread and WebView calls and activity launches belong on it. post forwards the JSON to
 * getCommonJsTool, which returns null here, so handling a post depends on a subclass overriding
 * it.
 */
package com.veldalio.beautifulchina.util.jsUtils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.jsUtils.api.JsToolProvider;

/**
 * js引擎的基类，统一js回调之后的处理操作
 */

public class BaseJsEngine implements JsToolProvider {
    private static final String TAG = "BaseJSEngine";
    protected final WebView mWebView;
    protected Context mContext;

    public BaseJsEngine(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * js交互方法
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void post(String jsonStr) {
        // Null input is dropped, and the dispatcher that comes back is not kept.
        if (jsonStr != null) {
            getCommonJsTool(jsonStr);
        }
    }

    /**
     * 拨打电话的方法
     *
     * @param phone
     */
    @JavascriptInterface
    public void tel(final String phone) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // Only an Activity context dials. ACTION_DIAL opens the dialer with the number
                // filled in rather than placing the call, and the catch below handles the case
                // where no app takes the intent.
                if (mContext instanceof Activity) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * js 回调
     *
     * @param functionName js回调的方法名
     * @param args         回调携带的参数可以为0个或者是多个
     */
    public void postDataToJs(final String functionName, final String... args) {
        if (!TextUtils.isEmpty(functionName)){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Builds a call such as cb('a','b') and loads it with the javascript: prefix
                    // so it runs in the current page. For args "it's" and "x" the text is
                    // cb('it\'s','x'), and with no args it is cb(). A null arg becomes the quoted
                    // text 'null'.
                    StringBuilder function = new StringBuilder();
                    function.append(functionName + "(");
                    int len = args.length;
                    int i = 0;
                    for (String arg : args) {
                        function.append("'");
                        // 转义反斜杠、单引号和换行，避免参数破坏js字符串
                        function.append(arg == null ? null : arg.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r"));
                        function.append("'");
                        // A comma goes after every argument except the last.
                        if (i < len - 1) {
                            function.append(",");
                        }
                        i++;
                    }
                    String jsFunction = "javascript:" + function.append(")").toString();
                    mWebView.loadUrl(jsFunction);
                }
            });
        }else {
            AppLogger.d(TAG, "js function's name is empty");
        }
    }


    @Override
    public JsActionDispatcher getCommonJsTool(String jsonStr) {
        return null;
    }
}
