/*
 * Registers itself as its own holder callback in the constructor and, when the surface is created,
 * passes the holder to the attached player. Size, rotation and scale changes go to a MeasureHelper
 * and request a relayout. onMeasure then takes the helper's width and height. release unregisters
 * the callback, so later surface events no longer reach the player.
 */
package com.lorretec;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.MeasureHelper;

/** A SurfaceView render view: hands its holder to the player and sizes itself to the video and scale type. */
public final class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private AbstractPlayer player;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        this.player = player;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // A zero or negative size is ignored and the previous measurement stays.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        // The view itself is rotated as well, while the helper takes the rotation into account
        // when measuring.
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        measureHelper.setScreenScale(scaleType);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    /** A SurfaceView's pixels cannot be read back. */
    @Override
    public Bitmap doScreenShot() {
        return null;
    }

    @Override
    public void release() {
        getHolder().removeCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper returns {width, height} for the current video size, rotation and scale type.
        int[] size = measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // attachToPlayer must run before the surface exists, because a surface created while
        // player is null is never handed over by this class.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    /**
     * Size changes and destruction of the surface are not passed to the player.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
