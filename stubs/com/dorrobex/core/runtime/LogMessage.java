// Stand-in for the engine's class LogMessage: one message for the script console.
package com.dorrobex.core.runtime;

public class LogMessage {

    public final String text;

    private LogMessage(String text) {
        this.text = text;
    }

    public static LogMessage error(String text) {
        return new LogMessage(text);
    }
}
