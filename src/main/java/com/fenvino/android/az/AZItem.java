package com.fenvino.android.az;

/**
 * One entry of an A-Z list: the value and the upper-case letter it is filed under.
 */
public class AZItem<T> {
    private T value;
    private String sortLetters;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
