/*
 * Takes y as the left operand and x as the right, returning the angle of (x, y) in radians between
 * -pi and pi.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathBinaryFn;

@Component
public class Atan2Fn extends MathBinaryFn {

  @Override
  public double applyAsDouble(double left, double right) {
    return Math.atan2(left, right);
  }

}
