/*
 * The outer class has no fields and only names ActionLabel, which holds a label id, a name and a
 * checked flag.
 */
package com.fenvino.android.entity;

/** Labels an activity can carry. */
public class ActionLabelEntity {

    public static class ActionLabel {
        private String labelId;
        private String labelName;
        /**
         * The checked flag starts false and changes only through setChecked. The getter is named
         * getChecked, not isChecked.
         */
        private boolean checked;

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
