// Stand-in for the brigadier command library: reads a command line word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    public int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public String readWord() throws CommandSyntaxException {
        int end = string.indexOf(' ', cursor);
        return readTo(end < 0 ? string.length() : end);
    }

    public String readRemaining() throws CommandSyntaxException {
        return readTo(string.length());
    }

    private String readTo(int end) throws CommandSyntaxException {
        // An empty word throws here, whereas brigadier's readUnquotedString returns an empty
        // string.
        if (end <= cursor) throw new CommandSyntaxException("Expected an argument at position " + cursor);
        String text = string.substring(cursor, end);
        cursor = end;
        return text;
    }
}
