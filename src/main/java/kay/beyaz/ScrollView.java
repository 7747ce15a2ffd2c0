/*
 * ScrollView subclass that takes over a touch gesture only when the base class would and the
 * gesture is clearly vertical, leaving mostly horizontal drags to child views. It also removes the
 * fading edge.
 */
package kay.beyaz;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ScrollView extends android.widget.ScrollView {

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of the && short-circuit, the detector only receives events that the base class
		// already wants to intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	// Return false if we're scrolling in the x direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			Log.d("musa", "X: " + distanceX + "  Y: "+distanceY);
			// Example: distanceY 60 and distanceX 5 give 10 > 5, so it intercepts. distanceY 40
			// gives -10, so it does not.
			return Math.abs(distanceY) -50 > Math.abs(distanceX);
		}
	}

}
