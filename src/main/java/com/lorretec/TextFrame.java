/*
 * WebSocket data frame whose int argument picks the opcode: 1 gives a continuation frame, 2 a text
 * frame and any other value a binary frame. The int is kept so that isValid can add a UTF-8 check
 * for text frames only.
 */
package com.lorretec;

import org.java_websocket.enums.Opcode;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.DataFrame;
import org.java_websocket.util.Charsetfunctions;

public final class TextFrame extends DataFrame {
    public final int opcode;

    public TextFrame(int i) {
        super(i == 1 ? Opcode.CONTINUOUS : (i == 2 ? Opcode.TEXT : Opcode.BINARY));
        opcode = i;
    }

    @Override
    public final void isValid() throws InvalidDataException {
        switch (opcode) {
            case 2: {
                super.isValid();
                if (!Charsetfunctions.isValidUTF8(getPayloadData())) {
                    // 1007 is the WebSocket close code for inconsistent data, raised here when a
                    // text payload is not valid UTF-8.
                    throw new InvalidDataException(1007, "Received text is no valid utf8 string!");
                }
                break;
            }
            default: {
                super.isValid();
                break;
            }
        }
    }
}
