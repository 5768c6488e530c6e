/*
 * Converts radians to degrees, so pi gives 180, within double rounding error.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class ToDegreesFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.toDegrees(operand);
  }

}
