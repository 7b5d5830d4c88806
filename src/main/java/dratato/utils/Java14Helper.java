/*
 * Gives the program a set of library calls that it uses when the running library has them and
 * degrades from when it does not. Each wrapper loads its Class through classForName, keeps it in a
 * shared static Class field, then looks the Method up once, caches it and invokes it. Most
 * wrappers share the java14available flag: any lookup or invoke failure clears it, and from then
 * on those wrappers skip reflection and return a fixed fallback or do nothing. The remaining
 * helpers are plain static substitutes for boxing, string conversion and double comparison.
 */
package dratato.utils;

import dratato.DiceErrorHandler;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileSystemView;

public class Java14Helper
{
  /**
   * Named by a fixed string rather than by the class; each successful reflective call is logged at
   * info level and each missing method at warn level.
   */
  private static final org.apache.log4j.Logger logger =
          org.apache.log4j.Logger.getLogger("Java1.4");
  /**
   * Starts true and is only ever set to false, never reset, so one failure in any guarded wrapper
   * (requestFocusInWindow, setFocusable, isFileSystem, isFloppyDrive, setIndeterminate,
   * availableProcessors, maxMemory) switches all of them to their fallback for the rest of the
   * run; JComponent_setNextFocusableComponent and URLEncoder_encode neither read nor change it.
   */
  private static Boolean java14available = Boolean.TRUE;
  /**
   * Each cache stays null until its wrapper's first successful lookup and is then reused; a
   * wrapper that ignores the flag retries a failed lookup on every call.
   */
  private static Method Component_requestFocusInWindow = null;
  private static Method Component_setFocusable = null;
  private static Method JComponent_setNextFocusableComponent = null;
  private static Method FileSystemView_isFileSystem = null;
  private static Method FileSystemView_isFloppyDrive = null;
  private static Method JProgressBar_setIndeterminate = null;
  private static Method Runtime_maxMemory = null;
  private static Method Runtime_availableProcessors = null;
  private static Method URLEncoder_encode = null;
  /**
   * Filled lazily by the inline (x==null ? x=classForName(...) : x) pattern used throughout, so a
   * class is loaded by name only until it has been found once; the fields are package-visible.
   */
  static Class componentClass; //Component.class
  static Class jComponentClass; // javax.swing.JComponent
  static Class fileClass; //File.class
  static Class fileSystemViewClass; // javax.swing.filechooser.FileSystemView
  static Class progressBarClass; // javax.swing.JProgressBar
  static Class runtimeClass; // java.lang.Runtime
  static Class stringClass; // String.class
  static Class urlEncoderClass; // java.net.URLEncoder

  //static helpers only, no instances
  private Java14Helper()
  {}

  /**
   * Calls requestFocusInWindow() when it exists; if the method is missing, or the shared flag is
   * cleared, it falls back to requestFocus(). Any other failure leaves focus unchanged.
   */
  public static void Component_requestFocusInWindow (Component component)
  {
    if (!java14available) { component.requestFocus(); return; }
    try
    {
      if (Component_requestFocusInWindow==null)
	Component_requestFocusInWindow =
                (componentClass==null?componentClass=classForName("java.awt.Component"):componentClass)
                .getMethod("requestFocusInWindow");
      Method method = Component_requestFocusInWindow;
      method.invoke(component);
      logger.info(method.toString() + "()");
    }
    catch (NoSuchMethodException noSuchMethodException) {
	// componentClass is already set here, because the lookup reached getMethod, so the ternary
	// just reuses it.
	logger.warn((componentClass==null?componentClass=classForName("java.awt.Component"):componentClass).toString() + " : no method requestFocusInWindow() (since1.4)");
        java14available = Boolean.FALSE;
        // Even the call that first finds the method missing still moves focus.
        component.requestFocus();
    }
    catch (IllegalArgumentException illegalArgumentException) {
        // Other reflective failures go to the program's error handler and disable every guarded
        // wrapper, but unlike the missing-method case no focus request is made.
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
    }
    catch (ClassCastException classCastException) {
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
    }
  }//Component_requestFocusInWindow

  public static void Component_setFocusable (Component component,
				             boolean b)
  {
    // With the flag cleared this is a no-op, and the component keeps its current focusability.
    if (!java14available) return;
    try
    {
      // getMethod matches parameter types exactly, so the primitive boolean.class is needed;
      // Boolean.class would not find setFocusable(boolean).
      if (Component_setFocusable==null)
	Component_setFocusable =
                (componentClass==null?componentClass=classForName("java.awt.Component"):componentClass)
                .getMethod("setFocusable",
        	    boolean.class);
      Method method = Component_setFocusable;
      // invoke takes objects, so the primitive is boxed and reflection unwraps it back to boolean.
      method.invoke(component, new Boolean(b));
      logger.info(method.toString() + "()");
    }
    catch (NoSuchMethodException noSuchMethodException) {
	logger.warn((componentClass==null?componentClass=classForName("java.awt.Component"):componentClass).toString() + " : no method setFocusable(boolean) (since1.4)");
        java14available = Boolean.FALSE;
        component.requestFocus();
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
    }
    catch (ClassCastException classCastException) {
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
    }
  }//Component_setFocusable

  /**
   * Ignores java14available, so a missing method is looked up and warned about again on each call;
   * failures are logged or reported, never thrown.
   */
  public static void JComponent_setNextFocusableComponent(JComponent me,
                						  Component aComponent){
    try{
      // The parameter type must be Component exactly, so componentClass is loaded here if no
      // earlier wrapper has loaded it.
      if (JComponent_setNextFocusableComponent==null)
	     JComponent_setNextFocusableComponent =
                  (jComponentClass==null?jComponentClass=classForName("javax.swing.JComponent"):jComponentClass)
                .getMethod("setNextFocusableComponent",
                  componentClass==null?componentClass=classForName("java.awt.Component"):componentClass);
      Method method = JComponent_setNextFocusableComponent;
      method.invoke(me, aComponent);
      // a null aComponent (no next component) is logged as null
      logger.info(method.toString() + "(" + (aComponent == null ? null : aComponent.getName()) + ")");
    }
    catch(NoSuchMethodException noSuchMethodException){
        logger.warn((jComponentClass==null?jComponentClass=classForName("javax.swing.JComponent"):jComponentClass).toString()+" : no method setNextFocusableComponent(Component) !!");
    }
    catch(IllegalArgumentException illegalArgumentException){
        DiceErrorHandler.catchError(illegalArgumentException);
    }
    catch(IllegalAccessException illegalAccessException){
        DiceErrorHandler.catchError(illegalAccessException);
    }
    catch(InvocationTargetException invocationTargetException){
        DiceErrorHandler.catchError(invocationTargetException);
    }
    catch(ClassCastException classCastException) {
        DiceErrorHandler.catchError(classCastException);
    }
  }//JComponent_setNextFocusableComponent

  /**
   * Returns false when the check is unavailable, whether from an earlier failure or from this call.
   */
  public static boolean FileSystemView_isFileSystem(FileSystemView fileSystemView,
                                                    File file)
  {
    if (!java14available) return false;
    try
    {
      if (FileSystemView_isFileSystem==null)
	FileSystemView_isFileSystem =
                (fileSystemViewClass==null?fileSystemViewClass=classForName("javax.swing.filechooser.FileSystemView"):fileSystemViewClass)
                .getMethod("isFileSystem",
                  fileClass==null?fileClass=classForName("java.io.File"):fileClass);

      Method method = FileSystemView_isFileSystem;
      Object result = method.invoke(fileSystemView, file);
      logger.info(method.toString() + "(" + file + ")");

      return ((Boolean)result).booleanValue();
    }
    catch (NoSuchMethodException noSuchMethodException) {
	logger.warn((fileSystemViewClass==null?fileSystemViewClass=classForName("javax.swing.filechooser.FileSystemView"):fileSystemViewClass).toString()+" : no method isFileSystem(File) (since 1.4)");
        java14available = Boolean.FALSE;
        return false;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (ClassCastException classCastException) {
        //the object invoked the method and returned something other than Boolean
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
        return false;
    }
  }//FileSystemView_isFileSystem

  /**
   * Takes no FileSystemView: it always asks the platform default view, and returns false whenever
   * the check is unavailable.
   */
  public static boolean FileSystemView_isFloppyDrive(File file)
  {
    if (!java14available) return false;
    try
    {
      if (FileSystemView_isFloppyDrive==null)
		FileSystemView_isFloppyDrive =
                    (fileSystemViewClass==null?fileSystemViewClass=classForName("javax.swing.filechooser.FileSystemView"):fileSystemViewClass)
                    .getMethod("isFloppyDrive",
                  fileClass==null?fileClass=classForName("java.io.File"):fileClass);

        Method method = FileSystemView_isFloppyDrive;
        Object result = method.invoke(FileSystemView.getFileSystemView(), file);
        logger.info(method.toString() + "(" + file + ")");

        return ((Boolean)result).booleanValue();
    }
    catch (NoSuchMethodException noSuchMethodException) {
      logger.warn((fileSystemViewClass==null?fileSystemViewClass=classForName("javax.swing.filechooser.FileSystemView"):fileSystemViewClass).toString()+" : no method isFloppyDrive(File) (since 1.4)");
        java14available = Boolean.FALSE;
        return false;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (ClassCastException classCastException) {
        //the object invoked the method and returned something other than Boolean
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
        return false;
    }
  }//FileSystemView_isFloppyDrive

  /**
   * Returns true only after a successful invoke and false when the flag is already cleared or any
   * step fails, so a caller can tell whether the bar changed.
   */
  public static boolean JProgressBar_setIndeterminate(JProgressBar progressBar,
                                                      boolean newValue)
  {
    if (!java14available) return false;
    try
    {
      if (JProgressBar_setIndeterminate==null)
	    JProgressBar_setIndeterminate =
                    (progressBarClass==null?progressBarClass=classForName("javax.swing.JProgressBar"):progressBarClass)
                    .getMethod("setIndeterminate",
                        boolean.class);

        Method method = JProgressBar_setIndeterminate;
        // Passes the shared Boolean constants instead of allocating, as Boolean_valueOf does.
        method.invoke(progressBar, newValue?Boolean.TRUE:Boolean.FALSE);
        logger.info(method.toString() + "(" + newValue + ")");
        return true;
    }

    catch (NoSuchMethodException noSuchMethodException) {
	logger.warn((progressBarClass==null?progressBarClass=classForName("javax.swing.JProgressBar"):progressBarClass).toString() + " : no method setIndeterminate(boolean) (since1.4)");
        java14available = Boolean.FALSE;
        return false;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
        return false;
    }
    catch (ClassCastException classCastException) {
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
        return false;
    }
  }//JProgressBar_setIndeterminate

  /**
   * Returns 1 when the processor count cannot be obtained, whether from an earlier failure or from
   * this call.
   */
  public static int Runtime_availableProcessors(){
    if (!java14available) return 1;
    try
    {
      if (Runtime_availableProcessors==null)
        Runtime_availableProcessors =
                (runtimeClass==null?runtimeClass=classForName("java.lang.Runtime"):runtimeClass)
                .getMethod("availableProcessors");

        Method method = Runtime_availableProcessors;
        // availableProcessors is an instance method, so it is invoked on the single Runtime
        // object; the int comes back boxed as an Integer.
        Object result = method.invoke(Runtime.getRuntime());
        logger.info(method.toString()+"()");
        return ((Integer)result).intValue();
    }
    catch (NoSuchMethodException noSuchMethodException) {
	logger.warn((runtimeClass==null?runtimeClass=classForName("java.lang.Runtime"):runtimeClass).toString() + " : no method availableProcessors() (since 1.4)");
        java14available = Boolean.FALSE;
        return 1;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
        return 1;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
        return 1;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
        return 1;
    }
    catch (ClassCastException classCastException) {
        //the object invoked the method and returned something other than Integer
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
        return 1;
    }
  }//Runtime_availableProcessors

  /**
   * Returns -1 when the limit cannot be read, whether the flag was already cleared or this call
   * failed, so a negative result means unknown, not a byte count.
   */
  public static long Runtime_maxMemory()
  {
    if (!java14available) return -1;
    try
    {
      if (Runtime_maxMemory==null)
        Runtime_maxMemory =
                (runtimeClass==null?runtimeClass=classForName("java.lang.Runtime"):runtimeClass)
                .getMethod("maxMemory");

        Method method = Runtime_maxMemory;
        Object result = method.invoke(Runtime.getRuntime());
        logger.info(method.toString()+"()");
        return ((Long)result).longValue();
    }
    catch (NoSuchMethodException noSuchMethodException) {
	logger.warn((runtimeClass==null?runtimeClass=classForName("java.lang.Runtime"):runtimeClass).toString() + " : no method maxMemory() (since 1.4)");
        java14available = Boolean.FALSE;
        return -1;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
        java14available = Boolean.FALSE;
        return -1;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
        java14available = Boolean.FALSE;
        return -1;
    }
    catch (InvocationTargetException invocationTargetException) {
        DiceErrorHandler.catchError(invocationTargetException);
        java14available = Boolean.FALSE;
        return -1;
    }
    catch (ClassCastException classCastException) {
        //the object invoked the method and returned something other than Long
        DiceErrorHandler.catchError(classCastException);
        java14available = Boolean.FALSE;
        return -1;
    }
  }//Runtime_maxMemory


  /**
   * Encodes with the named encoding when encode(String, String) exists, otherwise with
   * encode(String), which ignores enc; any failure returns s unchanged.
   */
  public static String URLEncoder_encode(String s, String enc){
    try
    {
      // Whichever overload is found first is cached, so the choice is made once; the inner catch
      // covers only the two-argument lookup, and if the one-argument lookup also fails its
      // NoSuchMethodException reaches the outer catch and s is returned.
      if (URLEncoder_encode==null)
        try {

          URLEncoder_encode =
                        (urlEncoderClass==null?urlEncoderClass=classForName("java.net.URLEncoder"):urlEncoderClass)
                        .getMethod("encode",
                                   stringClass==null?stringClass=classForName("java.lang.String"):stringClass,
                                   stringClass==null?stringClass=classForName("java.lang.String"):stringClass);
        }catch(NoSuchMethodException e){
          URLEncoder_encode =
                        (urlEncoderClass==null?urlEncoderClass=classForName("java.net.URLEncoder"):urlEncoderClass)
                        .getMethod("encode",
                                   stringClass==null?stringClass=classForName("java.lang.String"):stringClass);
        }

      Method method = URLEncoder_encode;
      Object result;
      // The cached Method's arity tells which overload was found and so which arguments to pass;
      // encode is static, so invoke ignores the FileSystemView given as receiver.
      if (method.getParameterTypes().length==2) {
        result = method.invoke(FileSystemView.getFileSystemView(), s, enc);
        logger.info(method.toString()+"(" + s + ", " + enc + ")");
      }
      else {
        logger.info(method.toString()+"(" + s + ")");
        result = method.invoke(FileSystemView.getFileSystemView(), s);
      }

      return (String)result;
    }
    catch (NoSuchMethodException noSuchMethodException) {
       logger.warn((urlEncoderClass==null?urlEncoderClass=classForName("java.net.URLEncoder"):urlEncoderClass).toString() + " : no method encode(String) ??");
            return s;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        DiceErrorHandler.catchError(illegalArgumentException);
            return s;
    }
    catch (IllegalAccessException illegalAccessException) {
        DiceErrorHandler.catchError(illegalAccessException);
            return s;
    }
    catch (InvocationTargetException invocationTargetException) {
        // An unsupported encoding name arrives here wrapped by invoke, since encode(String,
        // String) declares UnsupportedEncodingException.
        DiceErrorHandler.catchError(invocationTargetException);
            return s;
    }
    catch (ClassCastException classCastException) {
        //the object invoked the method and returned something other than String
        DiceErrorHandler.catchError(classCastException);
        return s;
    }
  }//URLEncoder_encode

  /**
   * Returns one of the two shared constants, so no Boolean is allocated.
   */
  public static Boolean Boolean_valueOf(boolean b)
  {
    return b?Boolean.TRUE:Boolean.FALSE;
  }

  public static String Boolean_toString(boolean b){
    return b?"true":"false";
  }

  public static String Character_toString(char c){
    return String.valueOf(c);
  }

  /**
   * Orders doubles as Double.compare does, placing -0.0 below 0.0 and NaN above everything, equal
   * only to itself.
   */
  public static int Double_compare(double d1, double d2)
  {
        if (d1 < d2)
            return -1;           // Neither val is NaN, thisVal is smaller
        if (d1 > d2)
            return 1;            // Neither val is NaN, thisVal is larger

        // Reached only when the values are numerically equal, either is NaN, or they are 0.0 and
        // -0.0; doubleToLongBits maps every NaN to one pattern, so two NaNs give 0. Example:
        // d1=-0.0, d2=0.0: the sign bit makes thisBits negative as a long while anotherBits is 0,
        // so -1 is returned.
        long thisBits =
                Double.doubleToLongBits(d1);
        long anotherBits =
                Double.doubleToLongBits(d2);

        return (thisBits == anotherBits ?  0 : // Values are equal
                (thisBits < anotherBits ? -1 : // (-0.0, 0.0) or (!NaN, NaN)
                        1));                          // (0.0, -0.0) or (NaN, !NaN)
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the inline
   * ternaries can call it inside expressions; no wrapper catches that error, so it propagates to
   * the caller.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}//Java14Helper
