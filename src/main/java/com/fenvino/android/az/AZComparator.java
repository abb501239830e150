package com.fenvino.android.az;

import java.util.Comparator;

/**
 * Orders A-Z entries by letter; an entry whose letter is not A-Z ("#") goes last.
 */
public class AZComparator implements Comparator<AZItem<?>> {

    @Override
    public int compare(AZItem<?> a, AZItem<?> b) {
        String l = a.getSortLetters() == null ? "#" : a.getSortLetters();
        String r = b.getSortLetters() == null ? "#" : b.getSortLetters();
        boolean lLetter = l.matches("[A-Z]");
        boolean rLetter = r.matches("[A-Z]");
        if (lLetter != rLetter) {
            return lLetter ? -1 : 1;
        }
        return l.compareTo(r);
    }
}
