/*
 * Returns the cosine of an angle given in radians, as a one-operand formula function.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class CosFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.cos(operand);
  }

}
