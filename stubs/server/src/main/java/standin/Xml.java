/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The XML of the XMPP stream, read without namespace processing: an element keeps its attributes
 * (xmlns among them) and its content (text and child elements, in order), so a stanza is sent on
 * as the client wrote it. The reader takes the stream from a socket one top-level element at a time.
 */
final class Xml {
    private Xml() {
    }

    /** One element. */
    static final class El {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        /** Strings (text) and El (children), in document order. */
        final List<Object> content = new ArrayList<>();

        El(String name) {
            this.name = name;
        }

        String attr(String key) {
            return attrs.get(key);
        }

        El attr(String key, String value) {
            if (value == null) {
                attrs.remove(key);
            } else {
                attrs.put(key, value);
            }
            return this;
        }

        String ns() {
            return attrs.get("xmlns");
        }

        El add(El child) {
            content.add(child);
            return this;
        }

        El text(String text) {
            if (text != null) {
                content.add(text);
            }
            return this;
        }

        /** Own text (children left out). */
        String text() {
            StringBuilder sb = new StringBuilder();
            for (Object o : content) {
                if (o instanceof String) {
                    sb.append((String) o);
                }
            }
            return sb.toString();
        }

        List<El> children() {
            List<El> list = new ArrayList<>();
            for (Object o : content) {
                if (o instanceof El) {
                    list.add((El) o);
                }
            }
            return list;
        }

        El child(String childName) {
            for (Object o : content) {
                if (o instanceof El && ((El) o).name.equals(childName)) {
                    return (El) o;
                }
            }
            return null;
        }

        /** The text of the named child, or null. */
        String childText(String childName) {
            El c = child(childName);
            return c == null ? null : c.text();
        }

        El copy() {
            El e = new El(name);
            e.attrs.putAll(attrs);
            for (Object o : content) {
                e.content.add(o instanceof El ? ((El) o).copy() : o);
            }
            return e;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            write(sb);
            return sb.toString();
        }

        void write(StringBuilder sb) {
            sb.append('<').append(name);
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                sb.append(' ').append(a.getKey()).append("='").append(escape(a.getValue())).append('\'');
            }
            if (content.isEmpty()) {
                sb.append("/>");
                return;
            }
            sb.append('>');
            for (Object o : content) {
                if (o instanceof El) {
                    ((El) o).write(sb);
                } else {
                    sb.append(escape((String) o));
                }
            }
            sb.append("</").append(name).append('>');
        }
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '\'': sb.append("&apos;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Parses one complete element from a string (offline stores, tests). */
    static El parse(String xml) throws IOException {
        StreamReader r = new StreamReader(new java.io.StringReader(xml));
        return r.nextElement(true);
    }

    /**
     * Reads the stream: {@link #readStreamOpen()} returns the stream header's element (its content
     * is left open), then each {@link #next()} returns one complete top-level element, or null once
     * the stream is closed.
     */
    static final class StreamReader {
        private final Reader in;
        private int peeked = -2;

        StreamReader(Reader in) {
            this.in = in;
        }

        El readStreamOpen() throws IOException {
            while (true) {
                skipSpace();
                int c = read();
                if (c < 0) {
                    return null;
                }
                if (c != '<') {
                    continue;
                }
                int n = peek();
                if (n == '?' || n == '!') {
                    skipDeclaration();
                    continue;
                }
                El e = new El(readName());
                boolean empty = readAttrs(e);
                return empty ? null : e;
            }
        }

        /** The next top-level element, or null when the stream ends. */
        El next() throws IOException {
            return nextElement(false);
        }

        private El nextElement(boolean document) throws IOException {
            while (true) {
                int c = read();
                if (c < 0) {
                    return null;
                }
                if (c != '<') {
                    continue; // whitespace between stanzas
                }
                int n = peek();
                if (n == '/') {
                    if (!document) {
                        readUntil('>');
                        return null; // </stream:stream>
                    }
                    readUntil('>');
                    continue;
                }
                if (n == '?' || n == '!') {
                    skipDeclaration();
                    continue;
                }
                return readElementBody(new El(readName()));
            }
        }

        /** After "<name": attributes, then content up to the matching end tag. */
        private El readElementBody(El e) throws IOException {
            if (readAttrs(e)) {
                return e;
            }
            StringBuilder text = new StringBuilder();
            while (true) {
                int c = read();
                if (c < 0) {
                    throw new IOException("stream ended inside <" + e.name + ">");
                }
                if (c == '<') {
                    if (text.length() > 0) {
                        e.content.add(unescape(text.toString()));
                        text.setLength(0);
                    }
                    int n = peek();
                    if (n == '/') {
                        read();
                        readUntil('>');
                        return e;
                    } else if (n == '!') {
                        read();
                        String rest = readCommentOrCdata();
                        if (rest != null) {
                            e.content.add(rest);
                        }
                    } else if (n == '?') {
                        skipDeclaration();
                    } else {
                        e.content.add(readElementBody(new El(readName())));
                    }
                } else {
                    text.append((char) c);
                }
            }
        }

        /** Reads attributes up to '>' or '/>'; true for an empty element. */
        private boolean readAttrs(El e) throws IOException {
            while (true) {
                skipSpace();
                int c = read();
                if (c < 0) {
                    throw new IOException("stream ended in a tag");
                }
                if (c == '>') {
                    return false;
                }
                if (c == '/') {
                    readUntil('>');
                    return true;
                }
                StringBuilder key = new StringBuilder().append((char) c);
                while ((c = read()) >= 0 && c != '=' && !Character.isWhitespace(c)) {
                    key.append((char) c);
                }
                while (c >= 0 && c != '=') {
                    c = read();
                }
                skipSpace();
                int quote = read();
                StringBuilder value = new StringBuilder();
                while ((c = read()) >= 0 && c != quote) {
                    value.append((char) c);
                }
                e.attrs.put(key.toString(), unescape(value.toString()));
            }
        }

        private String readName() throws IOException {
            StringBuilder sb = new StringBuilder();
            while (true) {
                int c = peek();
                if (c < 0 || Character.isWhitespace(c) || c == '>' || c == '/') {
                    return sb.toString();
                }
                sb.append((char) read());
            }
        }

        /** After "<!": a comment is skipped (null), CDATA returned as text. */
        private String readCommentOrCdata() throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = read()) >= 0) {
                sb.append((char) c);
                String s = sb.toString();
                if (s.startsWith("--") && s.length() >= 4 && s.endsWith("-->")) {
                    return null;
                }
                if (s.startsWith("[CDATA[") && s.endsWith("]]>")) {
                    return s.substring(7, s.length() - 3);
                }
            }
            return null;
        }

        private void skipDeclaration() throws IOException {
            readUntil('>');
        }

        private void readUntil(char end) throws IOException {
            int c;
            while ((c = read()) >= 0 && c != end) {
                // skip
            }
        }

        private void skipSpace() throws IOException {
            while (true) {
                int c = peek();
                if (c < 0 || !Character.isWhitespace(c)) {
                    return;
                }
                read();
            }
        }

        private int peek() throws IOException {
            if (peeked == -2) {
                peeked = in.read();
            }
            return peeked;
        }

        private int read() throws IOException {
            if (peeked != -2) {
                int c = peeked;
                peeked = -2;
                return c;
            }
            return in.read();
        }
    }

    static String unescape(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi < 0) {
                sb.append(c);
                continue;
            }
            String ent = s.substring(i + 1, semi);
            switch (ent) {
                case "lt": sb.append('<'); break;
                case "gt": sb.append('>'); break;
                case "amp": sb.append('&'); break;
                case "apos": sb.append('\''); break;
                case "quot": sb.append('"'); break;
                default:
                    try {
                        int code = ent.startsWith("#x") ? Integer.parseInt(ent.substring(2), 16)
                                : ent.startsWith("#") ? Integer.parseInt(ent.substring(1)) : -1;
                        if (code < 0) {
                            sb.append(c);
                            continue;
                        }
                        sb.appendCodePoint(code);
                    } catch (NumberFormatException e) {
                        sb.append(c);
                        continue;
                    }
            }
            i = semi;
        }
        return sb.toString();
    }
}
