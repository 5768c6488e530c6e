/*
 * Returns the square root of left*left + right*right without intermediate overflow; hypot(3, 4)
 * gives 5.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathBinaryFn;

@Component
public class HypotFn extends MathBinaryFn {

  @Override
  public double applyAsDouble(double left, double right) {
    return Math.hypot(left, right);
  }

}
