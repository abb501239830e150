/*
 * Wraps the task list in rows; getRows returns null, not an empty list, when nothing was set.
 */
package com.fenvino.android.entity;

import java.util.List;

/** Today's tasks of the user. */
public class TodayTaskData {
    private List<TodayTaskEntity> rows;

    public List<TodayTaskEntity> getRows() {
        return rows;
    }

    public void setRows(List<TodayTaskEntity> rows) {
        this.rows = rows;
    }
}
