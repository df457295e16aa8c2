// Stand-in for the multiline CollapsingToolbarLayout (net.opacapp:multiline-collapsingtoolbar).
// Material's own CollapsingToolbarLayout (1.4.0) already has the multi-line title (maxLines,
// lineSpacing...), so this only gives it the library's name; the app sets its title.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {
    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
