/*
 * Contract for progress reporting: closing, showing a message, starting a timeout task.
 */
package dratato.utils;

public interface ProgressHandler
{
  public void close();
  public void message(String txt);
  public void startTimeoutTask(int delayMS);
}
