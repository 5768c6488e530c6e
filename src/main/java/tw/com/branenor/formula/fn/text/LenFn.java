/*
 * Returns a String argument's character length, or a configured fallback for any other input.
 */
package tw.com.branenor.formula.fn.text;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.UnaryFn;

@Component
public class LenFn extends UnaryFn<Integer> {

  /**
   * Returned for any non-String input, null included; the no-arg constructor sets it to -1.
   */
  private final int defaultIfNotString;

  public LenFn(int defaultIfNotString) {
    this.defaultIfNotString = defaultIfNotString;
  }

  public LenFn() {
    this(-1);
  }

  @Override
  protected Integer applyUnary(Object arg) {
    if (arg instanceof String) {
      return ((String) arg).length();
    } else {
      return this.defaultIfNotString;
    }
  }

}
