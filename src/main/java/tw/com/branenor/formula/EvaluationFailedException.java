package tw.com.branenor.formula;

/**
 * Thrown when a variable's value can not be retrieved during an evaluation.
 */
public class EvaluationFailedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public EvaluationFailedException(String message, Throwable cause) {
    super(message, cause);
  }

}
