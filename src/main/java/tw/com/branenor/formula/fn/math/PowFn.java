/*
 * Raises left to the power of right; pow(2, 10) gives 1024 and any power 0 gives 1.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathBinaryFn;

@Component
public class PowFn extends MathBinaryFn {

  @Override
  public double applyAsDouble(double left, double right) {
    return Math.pow(left, right);
  }

}
