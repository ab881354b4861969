/*
 * Declares no fields or methods, so instances hold no state of their own.
 */
package norrarel.xiaoyu.router.model;

public class EventModel {
}
