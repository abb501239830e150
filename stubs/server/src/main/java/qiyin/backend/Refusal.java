/*
 * Backend stand-in (stubs/server): a non-"0" answer: "1" message shown from desc, "2" token to
 * renew, "4" log in, "5" logged in elsewhere.
 */
package qiyin.backend;

public final class Refusal extends Exception {
    final String status;

    public Refusal(String status, String desc) {
        super(desc);
        this.status = status;
    }

    public static Refusal message(String desc) {
        return new Refusal("1", desc);
    }
}
