/*
 * Defines one balance change as a nested bean of four strings; the outer class has no state of its
 * own and only groups that type.
 */
package com.fenvino.android.entity;

/** Balance changes of the user's account. */
public class BalanceDetailEntity {

    public static class BalanceDetail {
        private String notes;
        private String transactionTime;
        private String transactionType;
        /**
         * The amount is a string, so adding or comparing amounts needs parsing first, and a null
         * here would make such parsing fail.
         */
        private String changeValue;

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public void setChangeValue(String changeValue) {
            this.changeValue = changeValue;
        }
    }
}
