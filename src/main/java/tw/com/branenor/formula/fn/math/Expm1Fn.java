/*
 * Returns e to the operand minus 1, more accurately than exp(x) - 1 when x is near zero.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class Expm1Fn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.expm1(operand);
  }

}
