/*
 * Plain ImageView here; razerdp's view renders a blur.
 */
package razerdp.blur;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for BasePopup's blur image view (razerdp BasePopup is not served): an ImageView that
 * shows the blurred background; the app only posts and removes callbacks on it.
 */
public class BlurImageView extends ImageView {
    public BlurImageView(Context context) {
        super(context);
    }
}
