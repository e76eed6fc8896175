/*
 * Contact row whose keyWord is the contact's name; spell, initials and sortLetters start null and
 * are filled in afterwards by the contact loader.
 */
package com.veldalio.beautifulchina.mvp.entity.inputsearch;

/**
 * 手机通讯录中的一个联系人（type 2）。spell是姓名的全拼，initials是各字的首字母，sortLetters是排序用的首字母，
 * 不是字母时为"#"。
 */
public class InputSearchContactInfo extends InputSearchBaseModel {

    public String name;
    public String number;
    public String spell;
    public String initials;
    public String sortLetters;

    public InputSearchContactInfo(String name, String number) {
        super(name);
        this.name = name;
        this.number = number;
        // Runs after the base constructor, replacing the default type 1 so the list draws this as
        // a contact row.
        setType(2);
    }
}
