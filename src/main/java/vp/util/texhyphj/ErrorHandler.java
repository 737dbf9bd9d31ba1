/*
 * Declares a sink for debug, info, warning, error and exception messages, plus a DEFAULT
 * implementation whose every method throws NotSetException instead of handling the call.
 */
package vp.util.texhyphj;

/**
 * The ErrorHandler interface provides an interface to object that
 * handle error messages
 **/
public interface ErrorHandler {
  abstract void debug(String facility, String message);
  abstract void info(String message);
  abstract void warning(String message);
  abstract void error(String message);
  abstract void exception(String message, Exception e);
  abstract boolean isDebugged(String facility);
  public final static ErrorHandler DEFAULT= new ErrorHandler() {
      public void debug(String facility, String message) {
        throw new NotSetException(message);
      }

      public void info(String message) {
        throw new NotSetException(message);
      }

      public void warning(String message) {
        throw new NotSetException(message);
      }

      public void error(String message) {
        throw new NotSetException(message);
      }
  
      // The passed exception is dropped; only the message reaches NotSetException.
      public void exception(String message, Exception e) {
        throw new NotSetException(message);
      }

      // Even this query throws rather than returning false, with the facility name as the message.
      public boolean isDebugged(String facility) {
        throw new NotSetException(facility);
      }
  };

  public class NotSetException extends RuntimeException {
    public NotSetException() {
    }
    
    /**
     * Keeps only the text of e.toString(), not e itself as a cause.
     */
    public NotSetException(Exception e) {
      super(e.toString());
    }

    public NotSetException(String message) {
      super(message);
    }
  }
}
