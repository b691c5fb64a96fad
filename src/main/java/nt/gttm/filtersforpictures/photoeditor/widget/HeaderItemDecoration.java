/*
 * Draws the section header of the top visible row pinned over a RecyclerView and turns taps on
 * part of that header into a callback. On every onDrawOver it maps the first visible child to its
 * header position through StickyHeaderInterface, inflates and binds a fresh header view, and
 * measures it. It then draws the header at the top, or pushes it upward when the next header
 * reaches its bottom edge. The draw pass saves the header height and position in fields, and the
 * touch listener added in the constructor reads them, so a tap refers to the header last drawn.
 */
package nt.gttm.filtersforpictures.photoeditor.widget;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set by fixLayoutSize during drawing; it is zero before the first draw, so until then only
     * touches at y 0 or above the list can match.
     */
    private int stickyHeaderHeight;
    private StickyHeaderInterface listener;
    /**
     * Header adapter position from the latest draw, passed to onClickButtonHeader on a tap.
     */
    private int currentPosition;

    /**
     * Touches inside the header height and at or right of stickyHeaderWidth are intercepted;
     * returning true keeps the rows underneath from receiving that gesture.
     */
    public HeaderItemDecoration(int stickyHeaderWidth, RecyclerView recyclerView, StickyHeaderInterface listener) {
        this.listener = listener;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getY() <= stickyHeaderHeight && e.getX() >= stickyHeaderWidth) {
                    listener.onClickButtonHeader(currentPosition);
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The first laid-out child is the top-most visible row; an empty list draws no header.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // Skips the frame when the top child has no adapter position yet.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // A new header view is inflated and bound on every draw pass.
        View currentHeader = getHeaderViewForItem(topChildPosition, parent);
        fixLayoutSize(parent, currentHeader);
        int contactPoint = currentHeader.getBottom();
        // The contact point is the header's bottom edge; the row spanning that y decides whether
        // the header is pinned or pushed.
        View childInContact = getChildInContact(parent, contactPoint);
        if (childInContact == null) {
            return;
        }
        // When the row under the header's bottom edge is itself a header, the current one is drawn
        // shifted up so that its bottom meets the next header's top.
        if (listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact);
            return;
        }
        drawHeader(c, currentHeader);
    }

    private View getHeaderViewForItem(int itemPosition, RecyclerView parent) {
        currentPosition = listener.getHeaderPositionForItem(itemPosition);
        int headerLayout = listener.getHeaderLayout(currentPosition);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View header = inflater.inflate(headerLayout, parent, false);
        listener.bindHeaderData(header, currentPosition);
        return header;
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        // Drawn at the canvas origin, the top-left corner of the RecyclerView.
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // For example, a next header whose top is at 30 and a current header 48 high give a shift
        // of -18, so 18 px of the current header sit above the list.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    /**
     * Returns the first child whose span satisfies top ≤ contactPoint < bottom, or null when no
     * child spans it; onDrawOver then draws nothing that frame.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint) {
                if (child.getTop() <= contactPoint) {
                    // This child overlaps the contactPoint
                    childInContact = child;
                    break;
                }
            }
        }
        return childInContact;
    }

    /**
     * Properly measures and layouts the top sticky header.
     *
     * @param parent ViewGroup: RecyclerView in this case.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the header take its natural height, while the width is fixed to the
        // list width minus horizontal padding.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // Stored so that the touch listener can test taps against the drawn header's height.
        stickyHeaderHeight = view.getMeasuredHeight();
        view.layout(0, 0, view.getMeasuredWidth(), stickyHeaderHeight);
    }

    /**
     * getHeaderPositionForItem maps any item to its header's position, getHeaderLayout gives the
     * layout to inflate for that header, bindHeaderData fills the inflated view, isHeader tells
     * header rows apart, and onClickButtonHeader receives taps on the header's right-hand area.
     */
    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);

        boolean isHeader(int position);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        void onClickButtonHeader(int headerPosition);
    }
}
