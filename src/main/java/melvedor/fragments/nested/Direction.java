package melvedor.fragments.nested;

/**
 * Touch swipe directions; UNKNOWN marks a swipe that counts as none.
 */
public enum Direction {
    /** 向左触摸滑动 */
    LEFT,

    /** 向上触摸滑动 */
    TOP,

    /** 向右触摸滑动 */
    RIGHT,

    /** 向下触摸滑动 */
    BOTTOM,

    /** 无效触摸滑动 */
    UNKNOWN
}
