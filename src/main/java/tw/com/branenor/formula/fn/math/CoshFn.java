/*
 * Returns the hyperbolic cosine of its operand, which is at least 1 for any non-NaN input.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class CoshFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.cosh(operand);
  }

}
