/*
 * A GridView that, when expanded, measures itself at the full height of its content instead of the
 * height its parent offers.
 */
package lanrotra.livetrainstatus.Splashexitmatrixapps34.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
	public boolean expanded = false;

	public ExpandableGridView(Context context) {
		super(context);
	}

	public ExpandableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isExpanded()) {
			// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is about
			// the largest size that fits; with AT_MOST the grid reports the height of all its
			// rows.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			android.view.ViewGroup.LayoutParams params = getLayoutParams();
			// Storing the measured height in the layout params makes later layout passes keep that
			// full height.
			params.height = getMeasuredHeight();
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * This only sets the flag and does not request a layout, so the change appears at the next
	 * measure pass.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
