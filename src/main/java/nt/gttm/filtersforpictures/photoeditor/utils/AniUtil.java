/*
 * Shows and hides editor panels with short translation slides built on View.animate(). Every
 * public show or hide ends in show or hide. These first cancel any running animation, set
 * translation and visibility directly, and call the callback at once. Only a right-side hide waits
 * for its slide-out to end before it hides the view. The list helpers cast the RecyclerView's
 * layout manager, so the list must use a LinearLayoutManager.
 */
package nt.gttm.filtersforpictures.photoeditor.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows and hides tool panels. A panel is made visible at once and slides into place; a panel is
 * hidden (GONE) at once, so visibility checks right after the call see the new state. The optional
 * callback runs once the visibility has changed.
 */
public class AniUtil {

    /**
     * Slide length in milliseconds, shared by every slide-in and slide-out.
     */
    private static final long DURATION = 250;

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    /**
     * Shows the view; with isAnimation it slides in from the right.
     */
    public static void runViewHorizontal(boolean isAnimation, View view, AnimationCallback callback) {
        // The start offset is the view's current width, e.g. a 360 px panel starts at translationX
        // 360 and slides to 0; before layout the width is 0, so it simply appears.
        show(view, isAnimation ? view.getWidth() : 0, 0, callback);
    }

    /**
     * Hides the view; with isAnimation it first slides out to the right.
     */
    public static void hideToRightViewHorizontal(boolean isAnimation, View view, AnimationCallback callback) {
        if (isAnimation) {
            // The end action runs only when the slide finishes; if show cancels the slide first,
            // the view is not hidden afterwards.
            view.animate().translationX(view.getWidth()).setDuration(DURATION)
                    .withEndAction(() -> hide(view, callback)).start();
        } else {
            hide(view, callback);
        }
    }

    /**
     * Shows the view, sliding up from below by its own height.
     */
    public static void runViewVerticalTop(View view, AnimationCallback callback) {
        show(view, 0, view.getHeight(), callback);
    }

    public static void hideViewVerticalBottom(View view, AnimationCallback callback) {
        hide(view, callback);
    }

    /**
     * Hides the view below the bottom edge. It is hidden at once, so the distance it would drop
     * by plays no part.
     */
    public static void hideViewVerticalBottom(View view, int distance, AnimationCallback callback) {
        hide(view, callback);
    }

    /**
     * Scrolls a horizontal list so that the item at position sits in the middle.
     */
    public static void scrollToCenter(int position, RecyclerView recyclerView) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View item = manager.findViewByPosition(position);
        // An item that is not laid out gives null, so its width counts as 0: a 1080 px list with a
        // 200 px item gets offset 440, and without the item it gets 540.
        int itemWidth = item != null ? item.getWidth() : 0;
        manager.scrollToPositionWithOffset(position, (recyclerView.getWidth() - itemWidth) / 2);
    }

    /**
     * Whether a smooth scroll of the list to position will move it. A scroll to an item already in
     * full view moves nothing and never reports the idle state.
     */
    public static boolean willScrollTo(int position, RecyclerView recyclerView) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // When no item is completely visible both finders return -1, so any position of 0 or more
        // counts as a scroll.
        return position < manager.findFirstCompletelyVisibleItemPosition()
                || position > manager.findLastCompletelyVisibleItemPosition();
    }

    private static void show(View view, float fromX, float fromY, AnimationCallback callback) {
        // Cancelling stops a pending slide-out whose end action would otherwise set the view GONE
        // right after it is shown.
        view.animate().cancel();
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(0).translationY(0).setDuration(DURATION).start();
        if (callback != null) {
            // Runs right away, while the slide-in is still playing.
            callback.onAnimationEnd();
        }
    }

    private static void hide(View view, AnimationCallback callback) {
        view.animate().cancel();
        // Translation is reset so the hidden view keeps no leftover offset from a slide-out.
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setVisibility(View.GONE);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
