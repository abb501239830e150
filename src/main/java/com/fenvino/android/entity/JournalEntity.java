/*
 * Wraps a list of MusicRankInfoEntity.JournalInfo rows; the list is stored and returned by
 * reference and is null until set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class JournalEntity {
    private List<MusicRankInfoEntity.JournalInfo> rows;

    public List<MusicRankInfoEntity.JournalInfo> getRows() {
        return this.rows;
    }

    public void setRows(List<MusicRankInfoEntity.JournalInfo> rows) {
        this.rows = rows;
    }
}
