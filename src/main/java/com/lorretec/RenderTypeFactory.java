/*
 * Creates the player's render view on demand, choosing its type by the kind given at construction.
 */
package com.lorretec;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/** Render view factory: kind 0 a SurfaceView, kind 1 a TextureView. */
public final class RenderTypeFactory extends RenderViewFactory {
    public final int kind;

    public RenderTypeFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // Any kind other than 0, e.g. 1 or 5, gives a TextureRenderView.
        return kind == 0 ? new SurfaceRenderView(context) : new TextureRenderView(context);
    }
}
