package pelredex.eval;

import java.util.List;

public abstract class BinaryFunction implements Function {

  public int getNumberOfArguments() {
    return 2;
  }

  public boolean isNaturalFunction() {
    return true;
  }

  /**
   * Evaluates both arguments in order; the first NaN is returned at once and the second argument
   * is then never evaluated.
   */
  public double eval(List<Expression> args) {
    final double a = args.get(0).evaluate();
    if(Double.isNaN(a)) return a;
    final double b = args.get(1).evaluate();
    if(Double.isNaN(b)) return b;
    return eval(a, b);
  }

  protected abstract double eval(double a, double b);
}
