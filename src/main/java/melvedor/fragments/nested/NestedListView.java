/*
 * A ListView that can carry a "nested" marker in its view tag. Its constructors all funnel into
 * the three-argument one, and over-scroll events are passed straight on to ListView.
 */
package melvedor.fragments.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NestedListView extends ListView {
    public NestedListView(Context context) {
        this(context, null);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Marks this list as nested through its view tag
    public void setNest(boolean b) {
        // Passing false clears the tag entirely, which also discards any other tag value set
        // earlier.
        if (b)
            setTag("nested");
        else
            setTag(null);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
