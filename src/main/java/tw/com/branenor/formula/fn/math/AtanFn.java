/*
 * Returns the arc tangent of its operand in radians, between -pi/2 and pi/2.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class AtanFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.atan(operand);
  }

}
