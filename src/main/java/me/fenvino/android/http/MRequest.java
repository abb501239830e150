package me.fenvino.android.http;

/** Names the operation an observer answers (the op of its request). */
public class MRequest {
    public final String type;

    public MRequest(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
