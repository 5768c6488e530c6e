/*
 * Converts degrees to radians, so 180 gives pi, within double rounding error.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class ToRadiansFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.toRadians(operand);
  }

}
