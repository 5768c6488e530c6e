/*
 * Returns the sine of an angle given in radians, as a one-operand formula function.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class SinFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.sin(operand);
  }

}
