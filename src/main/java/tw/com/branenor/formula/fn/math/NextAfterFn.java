/*
 * Returns the double next to left in the direction of right; equal operands return right.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathBinaryFn;

@Component
public class NextAfterFn extends MathBinaryFn {

  @Override
  public double applyAsDouble(double left, double right) {
    return Math.nextAfter(left, right);
  }

}
