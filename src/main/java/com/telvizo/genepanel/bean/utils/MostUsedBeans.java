/*
 * Holds a single command manager, made when the class loads, that getCommandManager hands to every
 * caller.
 */
package com.telvizo.genepanel.bean.utils;

import com.telvizo.framework.command.CommandManager;

public class MostUsedBeans {
    private static final CommandManager COMMAND_MANAGER = new CommandManager();

    /** The application's one command manager. */
    public static CommandManager getCommandManager() {
        return COMMAND_MANAGER;
    }
}
