/*
 * Returns the tangent of an angle given in radians, as a one-operand formula function.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class TanFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.tan(operand);
  }

}
