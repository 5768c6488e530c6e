package tw.com.branenor.formula;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * A {@link LazyVariable} implementation that returns the given (or supplied) {@link Number} when
 * it is being evaluated.
 */
public class NumberVariable extends LazyVariable {
  /**
   * Called at most once per instance in normal use, because the evaluator stores the first result
   * in value.
   */
  final Supplier<Number> numberSupplier;

  /**
   * Create a <b>cacheable</b> {@code NumberVariable} instance with given {@code name} and
   * {@code number}
   * 
   * @param name
   * @param number
   */
  public NumberVariable(String name, Number number) {
    super(name);
    // A fixed number is checked here; a supplier that returns null fails only at evaluation, as an
    // EvaluationFailedException.
    Objects.requireNonNull(number, "number");
    this.numberSupplier = () -> number;
  }

  /**
   * Create a instance with given {@code name}, {@code cacheable}, and {@code number}
   * 
   * @param name
   * @param cacheable
   * @param number
   */
  public NumberVariable(String name, boolean cacheable, Number number) {
    super(name, cacheable);
    Objects.requireNonNull(number, "number");
    this.numberSupplier = () -> number;
  }

  /**
   * Create a <b>cacheable</b> instance with given {@code name} and {@code numberSupplier}
   * 
   * @param name
   * @param numberSupplier
   */
  public NumberVariable(String name, Supplier<Number> numberSupplier) {
    super(name);
    this.numberSupplier = Objects.requireNonNull(numberSupplier, "numberSupplier");
  }

  /**
   * Create a instance with given {@code name}, {@code cacheable}, and {@code numberSupplier}
   * 
   * @param name
   * @param cacheable
   * @param numberSupplier
   */
  public NumberVariable(String name, boolean cacheable, Supplier<Number> numberSupplier) {
    super(name, cacheable);
    this.numberSupplier = Objects.requireNonNull(numberSupplier, "numberSupplier");
  }

  @Override
  public double getAsDouble() {
    // doubleValue accepts any Number type: new NumberVariable("rate", 5) yields 5.0.
    return numberSupplier.get()
        .doubleValue();
  }

}
