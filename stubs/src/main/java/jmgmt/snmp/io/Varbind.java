/*
 * Stand-in for the SNMP library's variable binding (jmgmt.snmp.io.Varbind): an object identifier
 * and its value. The value keeps its BER type tag (identifier; 4 is an octet string) and its
 * decoded content (byte[] for an octet string, a Number or String otherwise).
 */
package jmgmt.snmp.io;

import java.nio.charset.StandardCharsets;

public class Varbind {

    public static final int OCTET_STRING = 4;

    public String name;
    public Value value;

    public Varbind(String name, Value value) {
        this.name = name;
        this.value = value;
    }

    public static class Value {
        public int identifier;
        public Object content;

        public Value(int identifier, Object content) {
            this.identifier = identifier;
            this.content = content;
        }

        /** The content's bytes: a copy of a byte[] content, else its text in UTF-8. */
        public byte[] getByteArray() {
            if (content instanceof byte[]) {
                return ((byte[]) content).clone();
            }
            return String.valueOf(content).getBytes(StandardCharsets.UTF_8);
        }
    }
}
