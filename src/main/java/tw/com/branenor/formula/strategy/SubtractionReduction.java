/*
 * Subtracts right from left as doubles, with "-" as its infix symbol; e.g. 5 and 3 give 2.0.
 */
package tw.com.branenor.formula.strategy;

public class SubtractionReduction implements ReductionStrategy {

  @Override
  public double applyAsDouble(double left, double right) {
    return left - right;
  }

  @Override
  public String getSymbol() {
    return "-";
  }

}
