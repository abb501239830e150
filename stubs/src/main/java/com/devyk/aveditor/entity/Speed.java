// Stand-in for AVEditor's recording speed.
package com.devyk.aveditor.entity;

public enum Speed {
    NORMAL
}
