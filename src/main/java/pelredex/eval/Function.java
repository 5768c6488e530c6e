package pelredex.eval;

import java.util.List;

/**
 * A function callable by name in an expression.
 */
public interface Function {

  /**
   * The number of arguments the parser requires, or -1 for any number.
   */
  int getNumberOfArguments();

  double eval(List<Expression> args);

  boolean isNaturalFunction();
}
