/*
 * Reduction strategy that adds the two operands and reports "+" as its symbol.
 */
package tw.com.branenor.formula.strategy;

public class AdditionReduction implements ReductionStrategy {

  @Override
  public double applyAsDouble(double left, double right) {
    return left + right;
  }

  @Override
  public String getSymbol() {
    return "+";
  }

}
