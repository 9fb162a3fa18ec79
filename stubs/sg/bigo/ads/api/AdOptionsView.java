// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
