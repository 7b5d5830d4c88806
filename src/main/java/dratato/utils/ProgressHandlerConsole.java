/*
 * Implements all three progress calls as empty methods, showing nothing.
 */
package dratato.utils;

public class ProgressHandlerConsole implements ProgressHandler
{
 public void close()
 {}
 public void message(String txt)
 {}
 public void startTimeoutTask(int delayMS)
 {}
}
