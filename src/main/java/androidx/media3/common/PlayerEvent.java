/*
 * Wraps one deferred player callback for a listener set: eventType 0 passes the target state's
 * timeline and arg to onTimelineChanged, and any other value passes the target as a media item to
 * onMediaItemTransition.
 */
package androidx.media3.common;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerEvent implements ListenerSet.Event{
    public final int eventType;//事件类型
    public final Object target;//状态或媒体项
    public final int arg;
    public PlayerEvent(Object target, int arg, int eventType){//构造函数
        this.eventType=eventType;
        this.target=target;
        this.arg=arg;
    }
    @Override
    public final void invoke(Object listener){//触发事件
        switch(this.eventType){
            case 0:((Player.Listener)listener).onTimelineChanged(((SimpleBasePlayer.State)this.target).timeline, this.arg);break;
            // Every non-zero type lands here, so target must then be a MediaItem or the cast
            // fails.
            default:((Player.Listener)listener).onMediaItemTransition((MediaItem)this.target, this.arg);break;
        }
    }
}
