/*
 * Filters a fixed contact list by keyword and returns the matches as base models, in the list's
 * own order; a null or blank keyword returns an empty list.
 */
package com.veldalio.beautifulchina.mvp.entity.inputsearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人模糊搜索：关键词出现在姓名、电话号码（不计空格和横线）、全拼或首字母里即算匹配，拼音不分大小写。
 * 结果保持联系人列表的顺序。
 */
public class InputSearchFuzzySearch {

    private List<InputSearchContactInfo> contacts;

    public InputSearchFuzzySearch(List<InputSearchContactInfo> contacts) {
        this.contacts = contacts;
    }

    public List<InputSearchBaseModel> search(String keyword) {
        List<InputSearchBaseModel> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return result;
        String key = keyword.trim();
        // The trimmed key is compared with the name and the number, while this copy, with all
        // whitespace removed and lowercased, is compared with spell and initials; for example, "
        // Zh S " checks "Zh S" against names and "zhs" against initials.
        String letters = key.replaceAll("\\s+", "").toLowerCase();
        for (InputSearchContactInfo info : contacts) {
            // Spaces and dashes are dropped from the number before comparing, so "12-34 56" is
            // searched as "123456".
            String number = info.number.replaceAll("[\\s-]", "");
            if (info.name.contains(key)
                    || number.contains(key)
                    || (info.spell != null && info.spell.contains(letters))
                    || (info.initials != null && info.initials.contains(letters))) {
                result.add(info);
            }
        }
        return result;
    }
}
