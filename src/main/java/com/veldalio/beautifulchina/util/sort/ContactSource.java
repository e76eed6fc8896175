package com.veldalio.beautifulchina.util.sort;

/**
 * 联系人姓名的拼音来源。通讯录给每个联系人一个排序键（中文系统里是拼音加汉字，如"ZHANG 张 SAN 三"，
 * 其他姓名就是姓名本身），这里从中取出拼音。
 */
public class ContactSource {

    private static ContactSource instance;

    private ContactSource() {
    }

    public static synchronized ContactSource getInstance() {
        if (instance == null) {
            instance = new ContactSource();
        }
        return instance;
    }

    /**
     * first：排序字母（A-Z，不是字母时为"#"）；second：全拼（小写）；third：各字首字母（小写）。
     * sortKey为空时按姓名本身取。
     */
    public StringTriple getSpell(String name, String sortKey) {
        StringTriple triple = new StringTriple();
        String source = sortKey == null || sortKey.trim().isEmpty() ? name : sortKey;
        if (source == null) source = "";
        StringBuilder spell = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        // 每段只留英文字母：汉字段（拼音后面的汉字本身）就此略过
        for (String part : source.trim().split("\\s+")) {
            String letters = part.replaceAll("[^A-Za-z]", "").toLowerCase();
            if (letters.length() > 0) {
                spell.append(letters);
                initials.append(letters.charAt(0));
            }
        }
        triple.second = spell.toString();
        triple.third = initials.toString();
        // 姓名以字母或拼音开头才按字母排，否则归到"#"
        String first = source.trim().isEmpty() ? "" : source.trim().substring(0, 1);
        triple.first = first.matches("[A-Za-z]") ? first.toUpperCase() : "#";
        return triple;
    }
}
