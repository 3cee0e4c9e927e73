package com.obledor.mall.util;

public class Logger {

    /**
     * All methods discard their arguments, so calls produce no output.
     */
    public static void logInfo(String tag, String content) {
    }

    public static void logError(String tag, String content) {
    }

    public static void i(String tag, String content) {
    }
}
