/*
 * Runs a boolean task and turns any exception into false after printing its stack trace.
 */
package com.cynezo.buguh5.util;

import java.util.concurrent.Callable;

/**
 * 执行一个返回结果的任务
 */
public class TaskUtils {
    private TaskUtils() { }

    public static boolean execute(Callable<Boolean> task) {
        try {
            // A null result fails unboxing inside the try, so it also yields false.
            return task.call();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
