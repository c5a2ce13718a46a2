/*
 * Lays out its first child and a header view and moves both together by one vertical offset.
 * Interception decides when a downward drag begins. onTouchEvent then sets the offset to the drag
 * distance, reports each distance to the listener, and reports each flip in whether a release
 * would refresh. On release it either holds the header open as refreshing or returns to zero.
 * While refreshing, no new drag can start until setRefreshing(false).
 */
package me.obbero.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull to refresh around one scrolling child (the web view). The header view waits out of sight
 * above it; when the child can't scroll further up, a drag down pulls the header and the child
 * with the finger. A release past the header's height refreshes, a shorter one puts them back.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * How far down the finger must move before a drag begins, so taps and small jitters still
     * reach the child.
     */
    private final int touchSlop;
    private View target;
    private View headerView;
    private OnPullRefreshListener listener;
    /**
     * Pixels that target and header are shifted down from rest: 0 hides the header, and the
     * header's height shows it whole.
     */
    private int offset;
    private float downY;
    private boolean dragging;
    private boolean pullEnabled;
    private boolean refreshing;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child declared in the layout. The header that setHeaderView adds later comes after
        // it, and both must exist before the first measure.
        target = getChildAt(0);
    }

    public void setHeaderView(View view) {
        headerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * true keeps the header shown; false puts it out of sight again.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setOffset(refreshing ? headerView.getMeasuredHeight() : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        target.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        // An UNSPECIFIED height lets the header take its natural height, which sets both where it
        // hides and how far a pull must go.
        headerView.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: with a 120 px header at offset 0, the header spans -120 to 0, just out of
        // sight. At offset 120 it spans 0 to 120 and the child starts below it.
        target.layout(0, offset, r - l, offset + b - t);
        headerView.layout(0, offset - headerView.getMeasuredHeight(), r - l, offset);
    }

    private void setOffset(int newOffset) {
        // Shifting by the difference moves both views without a new layout; going from offset 30
        // to 80 moves both down 50 px.
        target.offsetTopAndBottom(newOffset - offset);
        headerView.offsetTopAndBottom(newOffset - offset);
        offset = newOffset;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || target.getScrollY() > 0) {
            // The pull is measured from where the child has reached its top.
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A move that arrives with no drag yet still goes through the interception check, so a
        // drag can also begin here.
        if (action == MotionEvent.ACTION_MOVE && (dragging || onInterceptTouchEvent(ev))) {
            // Clamped at 0 so moving above the start point never lifts the views above rest. Down
            // at 10 and now at 70 gives 60.
            int distance = Math.max(0, (int) (ev.getY() - downY));
            setOffset(distance);
            listener.onPullDistance(distance);
            // A release refreshes only past the header's full height. The listener hears only when
            // this flips, not on every move.
            boolean enable = distance > headerView.getMeasuredHeight();
            if (enable != pullEnabled) {
                pullEnabled = enable;
                listener.onPullEnable(enable);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (pullEnabled) {
                pullEnabled = false;
                // The header is held at its height so the refresh stays visible until
                // setRefreshing(false).
                setRefreshing(true);
                listener.onRefresh();
            } else {
                setOffset(0);
            }
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
