package tw.com.branenor.formula;

import java.util.function.Function;

/**
 * Use {@link String} as the {@link #formula} type.
 * 
 * @see FormulaBuilder#build()
 */
public class SimpleFormulaBuilder extends FormulaBuilder<String> {
  public SimpleFormulaBuilder() {
    // The formula string is used unchanged; building without calling formula throws
    // NullPointerException from Expr.
    super(Function.identity());
  }
}
