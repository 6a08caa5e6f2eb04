package com.galmenia.gamewallet.adapter;

import com.a.a.b.JsonReaderInternalAccess;
import com.a.a.b.a.JsonTreeReader;

import java.io.IOException;

/**
 * Hands token rewriting to tree readers directly; stream readers have their peeked token
 * relabelled here.
 */
class b extends JsonReaderInternalAccess {
    @Override
    public void promoteNameToValue(JsonReader reader) throws IOException {
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader) reader).promoteNameToValue();
            return;
        }
        int p = reader.peeked;
        // A zero peeked value is first resolved through doPeek before mapping.
        if (p == 0) {
            p = reader.doPeek();
        }
        // Reinterpret the pending name token as the matching string value token
        if (p == 13) {
            reader.peeked = 9;
        } else if (p == 12) {
            reader.peeked = 8;
        } else if (p == 14) {
            reader.peeked = 10;
        } else {
            // Any other token means the reader is not at a name, so this reports the position
            // instead.
            throw new IllegalStateException("Expected a name but was " + reader.peek() + "  at line " + reader.getLineNumber() + " column " + reader.getColumnNumber());
        }
    }
}
