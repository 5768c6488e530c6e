/*
 * Returns a pseudo-random value scaled by the operand, from 0 up to but excluding a positive
 * operand.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class RandomFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.random() * operand;
  }

}
