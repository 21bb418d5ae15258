/*
 * Shared integer settings held as compile-time constants, which the compiler inlines into callers.
 */
package cn.renmeto.app;

public class AppConstants {
   public static final int RETRY_COUNT = 15;
   public static final int DEFAULT_LEVEL = 1;
   public static final int DELAY_MS = 500;
}
