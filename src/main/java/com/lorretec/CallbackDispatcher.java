/*
 * Handler callback whose kind picks both the target's type and the behaviour. Kind 0 forwards
 * events to an EventHandlerHost, kind 1 shows, hides or forwards messages for a BaseController,
 * and any other kind refreshes a SubtitleState's overlay for the current playback position. The
 * return value marks a message as handled: true for event what 1 and for every subtitle message,
 * false otherwise.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.tvbox.osc.player.controller.BaseController;

import java.util.List;

public final class CallbackDispatcher implements Handler.Callback {
    public final int kind;
    /**
     * target must have the type that kind expects; a mismatch throws ClassCastException in kinds 0
     * and 1 and is caught in the subtitle branch.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        switch (this.kind) {
            case 0:
                if (what == 1) {
                    ((EventHandlerHost) target).onEvent((MessageEvent) message.obj);
                    return true;
                } else if (what != 2) {
                    return false;
                } else {
                    ((EventHandlerHost) target).delegate.handle((MessageEvent) message.obj);
                    return false;
                }
            case 1:
                switch (message.what) {
                    case 100:
                        BaseController baseController = (BaseController) target;
                        // what 100 shows the view with message.obj's text, so obj must be
                        // non-null.
                        baseController.messageView.setVisibility(View.VISIBLE);
                        baseController.messageView.setText(message.obj.toString());
                        break;
                    case 101:
                        ((BaseController) target).messageView.setVisibility(View.GONE);
                        break;
                    default:
                        // Other codes go to messageHandler when one is set and are dropped
                        // otherwise.
                        MessageHandler playerMessageListener = ((BaseController) target).messageHandler;
                        if (playerMessageListener != null) {
                            playerMessageListener.handleMessage(message);
                            break;
                        }
                        break;
                }
                return false;
            default:
                // An exception anywhere before the send, including a bad cast, is caught and
                // leaves nothing queued; the message still counts as handled.
                try {
                    SubtitleState subtitleState = (SubtitleState) target;
                    // Poll interval used when no time source is set, when it is paused, or when no
                    // cue covers the position.
                    long delayMs = 100;
                    if (subtitleState.timeSource != null && subtitleState.timeSource.isPlaying()) {
                        long positionMs = subtitleState.timeSource.getCurrentPosition();
                        List cues = subtitleState.cues;
                        SubtitleCue subtitleCue;
                        // 二分查找覆盖当前播放位置的字幕
                        search:
                        {
                            if (cues != null && !cues.isEmpty()) {
                                // The search assumes cues are sorted by time; each break leaves
                                // subtitleCue at cues[mid], and running out of range falls through
                                // to null.
                                int low = 0;
                                int high = cues.size() - 1;
                                while (low <= high) {
                                    int mid = (low + high) / 2;
                                    subtitleCue = (SubtitleCue) cues.get(mid);
                                    long start = subtitleCue.start.mseconds;
                                    if (positionMs < start) {
                                        if (positionMs > subtitleCue.end.mseconds) {
                                            break search;
                                        }
                                        high = mid - 1;
                                    } else {
                                        long end = subtitleCue.end.mseconds;
                                        if (positionMs > end) {
                                            if (positionMs < start) {
                                                break search;
                                            }
                                            low = mid + 1;
                                        } else if (positionMs >= start && positionMs <= end) {
                                            // Found: the position lies within the cue, both ends
                                            // inclusive.
                                            break search;
                                        }
                                    }
                                }
                            }
                            subtitleCue = null;
                        }
                        if (subtitleState.overlay == null) {
                            subtitleState.overlay = new SubtitleOverlay(subtitleState.context);
                        }
                        // Set and shown on every playing tick, including with a null cue.
                        subtitleState.overlay.cue = subtitleCue;
                        OverlayManager.getInstance().show(subtitleState.overlay);
                        if (subtitleCue != null) {
                            // Next check at the cue's end: position 5000 ms in a cue ending at
                            // 7200 ms waits 2200 ms.
                            delayMs = subtitleCue.end.mseconds - positionMs;
                        }
                    }
                    if (subtitleState.handler != null) {
                        // Queues message 2184 after delayMs; without a handler nothing is queued
                        // and the polling stops.
                        subtitleState.handler.sendEmptyMessageDelayed(2184, delayMs);
                        return true;
                    }
                } catch (Exception e) {
                }
                return true;
        }
    }
}
