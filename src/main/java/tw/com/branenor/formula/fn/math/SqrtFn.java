/*
 * Returns the square root; negative operands give NaN rather than throwing an exception.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class SqrtFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.sqrt(operand);
  }

}
