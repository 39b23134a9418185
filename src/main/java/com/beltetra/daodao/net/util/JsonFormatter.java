/*
 * Re-indents a JSON string in one pass without parsing or validating it. A depth counter rises at
 * each opening bracket and falls at each closing one. An inString flag stops brackets, commas and
 * colons inside string values from being treated as layout. unescape is a separate pass that turns
 * backslash-u escapes with four hex digits into characters, and indent writes the two-space prefix
 * used by format.
 */
package com.beltetra.daodao.net.util;

/**
 * Pretty-prints JSON for the HTTP log: one member per line, two spaces per level, strings kept as
 * they are.
 */
public class JsonFormatter {
    private static final String INDENT = "  ";

    public static String format(String json) {
        StringBuilder out = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // Inside a string every character is copied as is; a backslash also copies the next
            // character at once, so an escaped quote does not end the string.
            if (inString) {
                out.append(c);
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            // Trace for {"a":[1,2]}: { opens level 1, "a" is copied, the colon becomes ": ", [
            // opens level 2, the comma breaks the line, and ] and } step back to levels 1 and 0.
            // The result is six lines ending with a lone }.
            switch (c) {
                case '"':
                    inString = true;
                    out.append(c);
                    break;
                case '{':
                case '[':
                    out.append(c).append('\n');
                    indent(out, ++level);
                    break;
                case '}':
                case ']':
                    out.append('\n');
                    indent(out, --level);
                    out.append(c);
                    break;
                case ',':
                    out.append(c).append('\n');
                    indent(out, level);
                    break;
                case ':':
                    out.append(": ");
                    break;
                default:
                    // Whitespace outside strings is dropped because the line breaks and indents
                    // written above replace it.
                    if (!Character.isWhitespace(c)) {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    /**
     * Turns \\uXXXX escapes back into the characters they stand for.
     */
    public static String unescape(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // The check i + 5 < length makes sure the u and four digits exist. For the
            // six-character input made of a backslash and u0041, at i = 0 the test 5 < 6 holds and
            // 'A' is appended. Then i += 5 and the loop's i++ move past the digits.
            if (c == '\\' && i + 5 < json.length() && json.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(json.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            out.append(c);
            // A backslash that does not start a valid four-digit escape is copied with its next
            // character, so two backslashes followed by u0041 stay unchanged: the pair is consumed
            // first.
            if (c == '\\' && i + 1 < json.length()) {
                out.append(json.charAt(++i));
            }
        }
        return out.toString();
    }

    /**
     * A level of zero or below appends nothing, so extra closing brackets produce no indent
     * instead of throwing.
     */
    private static void indent(StringBuilder out, int level) {
        for (int i = 0; i < level; i++) {
            out.append(INDENT);
        }
    }
}
