/*
 * Reduction that ignores both operands and yields NaN; its symbol is the text "NaN".
 */
package tw.com.branenor.formula.strategy;

public class NaNReduction implements ReductionStrategy {

  @Override
  public double applyAsDouble(double left, double right) {
    return Double.NaN;
  }

  @Override
  public String getSymbol() {
    return Double.toString(Double.NaN);
  }

}
