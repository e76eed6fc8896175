/*
 * Base row of the search page list: the constructor sets the public keyWord once, and type starts
 * at 1 until a subclass or caller changes it.
 */
package com.veldalio.beautifulchina.mvp.entity.inputsearch;

/**
 * 搜索页列表的一项。type决定列表中的行样式：1 联想词/历史记录，2 联系人，3 展开全部联系人的按钮行。
 */
public class InputSearchBaseModel {

    public String keyWord;

    private int type = 1;

    public InputSearchBaseModel(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
