/*
 * Saves and loads the whole channel list as one UTF-8 JSON file in the app's private files
 * directory, using Gson. Every method is synchronized on the manager, so reads, writes and
 * deletion through one instance never overlap. Separate instances share the file but not the lock.
 */
package com.veldalio.beautifulchina.mvp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的频道列表：一个JSON文件，按保存时的顺序存放全部频道（已选和未选）。
 */
public class NewsChannelManager {

    private static final String FILE_NAME = "news_channels.json";

    private File file;

    public NewsChannelManager(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * 读取保存的频道，没有保存过时返回空列表。
     */
    public synchronized List<NewsChannelItem> getChannelList() {
        // Stays null when the file is missing or unreadable, or when it holds no list. The return
        // line then turns null into a new, modifiable empty list.
        List<NewsChannelItem> channels = null;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                channels = new Gson().fromJson(reader, new TypeToken<List<NewsChannelItem>>() {
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return channels == null ? new ArrayList<NewsChannelItem>() : channels;
    }

    public synchronized void saveChannelList(List<NewsChannelItem> channels) {
        // FileOutputStream truncates the file first, so each save replaces the whole list. An
        // IOException is printed and not passed on to the caller.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(channels, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearFile() {
        file.delete();
    }
}
