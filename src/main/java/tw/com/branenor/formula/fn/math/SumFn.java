/*
 * Adds one or more numeric arguments, so 1, 2 and 3 give 6.0.
 */
package tw.com.branenor.formula.fn.math;

import java.util.stream.DoubleStream;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathFn;

@Component
public class SumFn extends MathFn {

  @Override
  public double applyAsDouble(double[] value) {
    // An empty list throws here instead of summing to 0.0.
    if (value.length <= 0) {
      throw numberOfArgsNotMatchException("more than 0", (Object) value);
    }
    return DoubleStream.of(value).sum();
  }

}
