/*
 * Returns the absolute value of one operand; negatives become positive and NaN stays NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class AbsFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.abs(operand);
  }

}
