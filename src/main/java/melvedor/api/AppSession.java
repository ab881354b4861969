/*
 * Static holders for the current task id and user, open to any caller and not synchronized.
 */
package melvedor.api;

/**
 * 当前会话：正在做的任务 id 和登录的用户（LoginHelper.isLoggedIn 时取自已存的登录）
 */
public class AppSession {
    public static int currentTaskId;
    public static Object currentUser;
}
