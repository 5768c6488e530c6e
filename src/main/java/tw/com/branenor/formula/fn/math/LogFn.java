/*
 * Returns the natural logarithm; zero gives negative infinity and negative operands give NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class LogFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.log(operand);
  }

}
