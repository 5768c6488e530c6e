/*
 * Returns the arc sine in radians, from -pi/2 to pi/2; operands outside -1 to 1 give NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class AsinFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.asin(operand);
  }

}
