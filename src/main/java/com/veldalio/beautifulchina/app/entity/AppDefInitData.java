/*
 * Holds built-in defaults: a list of hot search words, three page URLs and the video, news and
 * image channel menus. A static initializer fills the menu lists once, when the class is first
 * used, by parsing embedded JSON arrays. Each array is parsed in its own try block, so a failure
 * in one leaves that list empty or partly filled while the others still load. Every field is
 * public, static and non-final, so any caller can change them for the whole process.
 */
package com.veldalio.beautifulchina.app.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDefInitData {

    /**
     * Hot words in the order written; the trailing comma after the last entry is legal Java and
     * adds no empty element.
     */
    public static String[] hotWordDefList = {
            "美食",
            "电影",
            "酒店住宿",
            "休闲娱乐",
            "外卖",
            "自助餐",
            "KTV",
            "机票/火车票",
            "周边游",
            "美甲美睫",
            "火锅",
            "生日蛋糕",
            "甜品饮品",
            "水上乐园",
            "汽车服务",
            "美发",
            "丽人",
            "景点",
            "足疗按摩",
            "运动健身",
            "健身",
            "超市",
            "买菜",
            "小吃快餐",
    };


    //反馈链接
    public static String feedbackURL = "http://m.portal.example/yjfk_app.html";
    //关于链接
    public static String aboutURL = "http://m.newsapp.example/aboutus_app.html";
    //帮助链接
    public static String helpURL = "http://m.newsapp.example/app_help.html";


    //视频栏目，本地读取
    public static List<VideoMenuVo> videoMenuVoList = new ArrayList<>();

    //新闻栏目，本地读取
    public static List<NewsMenuVo> newsMenuVoList = new ArrayList<>();

    //图片栏目，本地读取
    public static List<ImgMenuVo> imgMenuVoList = new ArrayList<>();

    static {
        // Video entries carry only id and name.
        String videoMenuStr = "[{\"id\":\"video_784\",\"name\":\"推荐\"},{\"id\":\"video_812\",\"name\":\"自然\"},{\"id\":\"video_808\",\"name\":\"发展\"},{\"id\":\"video_796\",\"name\":\"科技\"},{\"id\":\"video_792\",\"name\":\"遗产\"},{\"id\":\"video_804\",\"name\":\"扶贫\"},{\"id\":\"video_816\",\"name\":\"特产\"},{\"id\":\"video_800\",\"name\":\"读书\"},{\"id\":\"video_1376\",\"name\":\"VR\"}]}";
        // Image entries, like video ones, carry only id and name.
        String imgMenuStr = "[{\"id\":\"image_1420\",\"name\":\"推荐\"},{\"id\":\"image_1422\",\"name\":\"生态\"},{\"id\":\"image_1424\",\"name\":\"绿色\"},{\"id\":\"image_1426\",\"name\":\"创新\"},{\"id\":\"image_1428\",\"name\":\"人文\"},{\"id\":\"image_1430\",\"name\":\"扶贫\"},{\"id\":\"image_1432\",\"name\":\"美食\"},{\"id\":\"image_1434\",\"name\":\"阅读\"}]";
        // News entries also carry lock, show and type, where type is either a label or an empty
        // string. Some ids hold several comma-separated numbers after the prefix, yet each is
        // still a single id string.
        String newsMenuStr = "[{\"id\":\"news_752\",\"lock\":true,\"name\":\"头条\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1406\",\"lock\":true,\"name\":\"新闻\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1408\",\"lock\":true,\"name\":\"城市\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1384\",\"lock\":false,\"name\":\"VR\",\"show\":false,\"type\":\"推荐\"},{\"id\":\"news_1410\",\"lock\":true,\"name\":\"校园\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1436\",\"lock\":false,\"name\":\"景区\",\"show\":false,\"type\":\"推荐\"},{\"id\":\"news_1438\",\"lock\":true,\"name\":\"乡村\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1586\",\"lock\":true,\"name\":\"小镇\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1454,1460\",\"lock\":true,\"name\":\"节能\",\"show\":true,\"type\":\"推荐\"},{\"id\":\"news_1456,1462,1540,1542\",\"lock\":false,\"name\":\"防治\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1464\",\"lock\":false,\"name\":\"绿色\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1474,1476\",\"lock\":false,\"name\":\"智造\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1480\",\"lock\":false,\"name\":\"大数据\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1482\",\"lock\":false,\"name\":\"航天\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1484\",\"lock\":false,\"name\":\"人文\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1486\",\"lock\":false,\"name\":\"公益\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1490\",\"lock\":false,\"name\":\"遗产\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1492\",\"lock\":false,\"name\":\"工匠\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1622\",\"lock\":false,\"name\":\"美食\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1634\",\"lock\":false,\"name\":\"阅读\",\"show\":false,\"type\":\"\"},{\"id\":\"news_1646\",\"lock\":false,\"name\":\"扶贫\",\"show\":false,\"type\":\"\"}]";
        try {
            JSONArray jsonArray = new JSONArray(videoMenuStr);
            // Entries are appended in array order, so each list keeps the order written in its
            // string.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                VideoMenuVo videoMenuVo = new VideoMenuVo();
                // optString returns an empty string instead of throwing when a key is missing.
                videoMenuVo.setName(jsonObject.optString("name"));
                videoMenuVo.setId(jsonObject.optString("id"));
                videoMenuVoList.add(videoMenuVo);
            }
        } catch (JSONException e) {
            // Only logs the error: entries added before it stay in the list, and nothing is
            // rethrown, so class initialization still succeeds.
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = new JSONArray(newsMenuStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                NewsMenuVo newsMenuVo = new NewsMenuVo();
                newsMenuVo.setName(jsonObject.optString("name"));
                newsMenuVo.setId(jsonObject.optString("id"));
                newsMenuVo.setType(jsonObject.optString("type"));
                // optBoolean yields false when lock or show is missing or cannot be read as a
                // boolean.
                newsMenuVo.setLock(jsonObject.optBoolean("lock"));
                newsMenuVo.setShow(jsonObject.optBoolean("show"));
                newsMenuVoList.add(newsMenuVo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = new JSONArray(imgMenuStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ImgMenuVo imgMenuVo = new ImgMenuVo();
                imgMenuVo.setName(jsonObject.optString("name"));
                imgMenuVo.setId(jsonObject.optString("id"));
                imgMenuVoList.add(imgMenuVo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
