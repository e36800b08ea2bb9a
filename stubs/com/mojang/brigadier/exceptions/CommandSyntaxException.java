// Stand-in for Brigadier's CommandSyntaxException: a command that is unknown, incomplete or not permitted.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
