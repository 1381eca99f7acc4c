// Stand-in for Brigadier's StringArgumentType: a word, or a string that is one word or a "quoted
// phrase".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The end of the argument that starts at pos, or -1 when none can be read there. */
    public int end(String input, int pos) {
        if (quotable && input.startsWith("\"", pos)) {
            int close = input.indexOf('"', pos + 1);
            return close < 0 ? -1 : close + 1;
        }
        int end = input.indexOf(' ', pos);
        end = end < 0 ? input.length() : end;
        return end > pos ? end : -1;
    }

    /** The value of the argument read from input between pos and end. */
    public String value(String input, int pos, int end) {
        return quotable && input.charAt(pos) == '"' ? input.substring(pos + 1, end - 1) : input.substring(pos, end);
    }
}
