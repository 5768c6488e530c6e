/*
 * Divides left by right as doubles, labelled "/"; dividing by zero gives infinity or NaN.
 */
package tw.com.branenor.formula.strategy;

public class DivisionReduction implements ReductionStrategy {

  @Override
  public double applyAsDouble(double left, double right) {
    return left / right;
  }

  @Override
  public String getSymbol() {
    return "/";
  }

}
