/*
 * Returns the arc cosine in radians, from 0 to pi; operands outside -1 to 1 give NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class AcosFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.acos(operand);
  }

}
