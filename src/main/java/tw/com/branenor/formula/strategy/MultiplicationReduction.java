/*
 * Reduction that multiplies two doubles and reports "*" as its infix symbol.
 */
package tw.com.branenor.formula.strategy;

public class MultiplicationReduction implements ReductionStrategy {

  @Override
  public double applyAsDouble(double left, double right) {
    return left * right;
  }

  @Override
  public String getSymbol() {
    return "*";
  }

}
