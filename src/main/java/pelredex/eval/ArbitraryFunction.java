/*
 * Adapts a list of argument expressions into a varargs double call for subclasses, evaluating
 * arguments left to right and returning NaN at the first NaN argument.
 */
package pelredex.eval;

import java.util.List;

public abstract class ArbitraryFunction implements Function {

  public int getNumberOfArguments() {
    return -1;
  }

  public boolean isNaturalFunction() {
    return true;
  }

  public double eval(List<Expression> args) {
    double[] doubles = new double[args.size()];
    for (int i = 0; i < args.size(); i++) {
      final double d = args.get(i).evaluate();
      if(Double.isNaN(d)) return d;
      doubles[i] = d;
    }
    return eval(doubles);
  }

  protected abstract double eval(double... values);
}
