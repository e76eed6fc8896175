/*
 * Orders entries by sortLetters with "@" first and "#" last. Equal letters tie and other values
 * compare as strings, so "@" < "A" < "Z" < "#".
 */
package com.veldalio.beautifulchina.util.sort;

import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;

import java.util.Comparator;

public class SortLetterComparator implements Comparator<InputSearchContactInfo> {

    @Override
    public int compare(InputSearchContactInfo o1, InputSearchContactInfo o2) {
        // Equal letters are checked first, so two "@" entries or two "#" entries tie instead of
        // falling into the branches below.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
