/*
 * Accepts every progress call and ignores it; all three methods are empty.
 */
package dratato.utils;

public class ProgressHandlerNull implements ProgressHandler
{
 public void close()
 {}
 public void message(String txt)
 {}
 public void startTimeoutTask(int delayMS)
 {}
}
