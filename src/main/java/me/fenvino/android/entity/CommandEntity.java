package me.fenvino.android.entity;

import java.io.Serializable;

/** A command the backend sends with a reply, e.g. type "popup" with the popup to show. */
public class CommandEntity implements Serializable {
    private String commandType;
    private CommandBody commandBody;

    public String getCommandType() { return commandType; }
    public CommandBody getCommandBody() { return commandBody; }

    public static class CommandBody implements Serializable {
        private String popupIdent;

        public String getPopupIdent() { return popupIdent; }
    }
}
