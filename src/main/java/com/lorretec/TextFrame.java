package com.lorretec;

public final class TextFrame extends WebSocketFrame {
    public final int opcode;

    public TextFrame(int i) {
        // Argument 1 maps to CONTINUOUS, 2 to TEXT, and anything else to BINARY.
        super(i == 1 ? FrameOpcode.CONTINUOUS : (i == 2 ? FrameOpcode.TEXT : FrameOpcode.BINARY), 1);
        opcode = i;
    }

    @Override
    public final void validate() throws CloseException {
        switch (opcode) {
            case 2: {
                super.validate();
                // Only TEXT frames get the UTF-8 check, after the base checks; 1007 is the
                // WebSocket close code for inconsistent payload data.
                if (!Utf8Util.isValidUtf8(payload)) {
                    throw new CloseException(1007, "Received text is no valid utf8 string!");
                }
                break;
            }
            default: {
                super.validate();
                break;
            }
        }
    }
}
