package com.lorretec;

/**
 * Kind 1 gets a no-argument DriveTaskHandler, and any other kind gets one built from this factory
 * with 5. release() does nothing.
 */
public final class DecoderFactory implements DecoderFactoryBase {
    public final int kind;
    public final DriveTaskHandler sharedState;

    @Override
    public final void release() {
    }

    public DecoderFactory(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.sharedState = new DriveTaskHandler(this, 5);
            return;
        }
        this.sharedState = new DriveTaskHandler();
    }


    @Override
    public final DataLoader create(DecodeOptions multiFactory) {
        // The options argument is ignored. Kind 0 gets a TypedLoader, and every other kind gets a
        // HandlerLoader, all sharing one handler.
        switch (this.kind) { 

            case 0: {
                return new TypedLoader(this.sharedState, 1);
            }
            default: {
                return new HandlerLoader(this.sharedState);
            }
        }
    }
}
