/*
 * Stand-in for a message of Sitech's IM SDK (com.sitech.oncon; not served): only the nested type
 * the app names.
 */
package com.sitech.oncon.api;

public class SIXmppMessage {
    /** Where a message came from. */
    public enum SourceType {
        SEND_MESSAGE, RECEIVE_MESSAGE
    }
}
