package com.telvizo.framework.command;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.jdesktop.application.Task;

/** Commands the embedding application registers under a key, each making a task from an input map. */
public class CommandManager {
    private final Map<String, Function<Map, Task<?, ?>>> commands = new HashMap<>();

    public void registerCommand(String key, Function<Map, Task<?, ?>> command) {
        // A second registration under the same key replaces the first one.
        commands.put(key, command);
    }

    /** The task the command registered under key makes from input, or null if there is none. */
    public Task<?, ?> getCommandTask(String key, Map input) {
        Function<Map, Task<?, ?>> command = commands.get(key);
        // The function runs on every call, so each lookup gets whatever task it makes then.
        return command == null ? null : command.apply(input);
    }
}
