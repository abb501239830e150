package com.fenvino.android.entity;

/** Music rank details; JournalInfo is one journal row of a rank. */
public class MusicRankInfoEntity {

    public static class JournalInfo {
    }
}
