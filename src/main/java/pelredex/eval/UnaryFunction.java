/*
 * Base for one-argument functions: the parser requires exactly one argument, and eval returns a
 * NaN argument unchanged.
 */
package pelredex.eval;

import java.util.List;

public abstract class UnaryFunction implements Function {

  public int getNumberOfArguments() {
    return 1;
  }

  public boolean isNaturalFunction() {
    return true;
  }

  /**
   * A NaN argument is returned at once.
   */
  public double eval(List<Expression> args) {
    final double a = args.get(0).evaluate();
    return Double.isNaN(a) ? a : eval(a);
  }

  protected abstract double eval(double a);
}
