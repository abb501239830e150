package cn.zensaro.support.google.protobuf;

/** The result part of a server answer: a code (0 is success) and a message. */
public class b {
    int code;
    ByteString message = ByteString.EMPTY;

    public b() {
    }

    public b(int code, String message) {
        this.code = code;
        this.message = ByteString.copyFromUtf8(message);
    }

    public int getCode() {
        return code;
    }

    public ByteString getMessage() {
        return message;
    }
}
