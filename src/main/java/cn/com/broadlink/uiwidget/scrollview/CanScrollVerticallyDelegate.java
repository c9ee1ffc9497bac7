package cn.com.broadlink.uiwidget.scrollview;

/**
 * Tells ScrollableLayout whether its scrolling content (e.g. the list on the current page) can
 * still scroll in a direction (negative: up, positive: down), as View.canScrollVertically does.
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
