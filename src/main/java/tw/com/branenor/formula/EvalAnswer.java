/*
 * A numeric result of a formula evaluation that also exposes, as a read-only list, the history of
 * steps that produced it. The constructor calls the supplier once; a thrown exception is logged
 * and recorded as a history entry, and the value is left as NaN. Every stored non-NaN value passes
 * through the optional answer handler. reduce delegates to a ReduceOperator built from the session
 * and the next expression's strategy. Equality, hash code and ordering look only at the value, not
 * at the name or the histories.
 */
package tw.com.branenor.formula;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Optional;
import java.util.function.DoubleSupplier;
import java.util.function.DoubleUnaryOperator;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 計算的過程會紀錄在 histories 內, 透過 reduce 移動
 *
 */
public class EvalAnswer extends Number implements List<EvalHistory>, Comparable<EvalAnswer> {

	private static final long serialVersionUID = -7649823210502514863L;
	private static Logger log = LoggerFactory.getLogger(EvalAnswer.class);

	String name;
	private final DoubleUnaryOperator answerHandler;
	private double value;
	/**
	 * The histories stay mutable inside the package (EvalAnswerAccumulator prepends to them),
	 * while the public List mutators refuse changes.
	 */
	LinkedList<EvalHistory> histories = new LinkedList<>();
	
	EvalAnswer(DoubleUnaryOperator answerHandler, DoubleSupplier valueSupplier) {
		this.answerHandler = answerHandler;
		double value = Double.NaN;
		try {
			value = valueSupplier.getAsDouble();
		} catch (Exception e) {
			log.error("{}", e);
			// In an error entry, the name holds the exception message and the expression holds the
			// root-cause message; it has no variables and a NaN answer.
			final EvalHistory history = new EvalHistory(e.getMessage(), ExceptionUtils.getRootCauseMessage(e), null, value, null);
			histories.add(history);
		}
		// overwrite also runs the handler, so a successful supplier value is already transformed
		// when the constructor returns.
		overwrite(value);
	}
	
	/**
	 * 修改 value (非 NaN 時經過 answerHandler 處理) 並回傳本身 this
	 */
	EvalAnswer overwrite(double value) {
	    // NaN bypasses the handler, so a failure stays NaN. With no handler the value is stored
	    // unchanged; a handler x -> Math.round(x) turns 2.6 into 3.0.
	    if (Double.isNaN(value)) {
	      this.value = value;
	    } else {
	      this.value = Optional.ofNullable(answerHandler).map(handler -> handler.applyAsDouble(value)).orElse(value);
	    }
	    return this;
	}
	
	/**
	 * 透過 {@code next#reduceStrategy} 的指定對本身資料進行 reduce 並記錄歷程
	 */
	EvalAnswer reduce(EvalSession session, Expr next) {
		Objects.requireNonNull(session);
		Objects.requireNonNull(next);
		// Throws NullPointerException for a null session or a null expression before any reduction
		// happens.
		return new ReduceOperator(session, next.reduceStrategy).apply(this, next);
	}
	
	public DoubleUnaryOperator getAnswerHandler() {
		return answerHandler;
	}

	@Override
    public int intValue() {
        // The casts truncate toward zero and NaN becomes 0, e.g. 2.9 gives 2 and -2.9 gives -2.
        return (int) value;
    }
 
    @Override
    public long longValue() {
        return (long) value;
    }
 
    @Override
    public float floatValue() {
        return (float) value;
    }
 
    @Override
    public double doubleValue() {
        return value;
    }
 
    public String toPlainString() {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 prints with many digits; NaN
        // or infinity throw NumberFormatException.
        return new BigDecimal(value).toPlainString();
    }
 
    @Override
    public String toString() {
        return String.valueOf(value);
    }
    
    // List interface
	
	@Override
	public int size() {
		return histories.size();
	}

	@Override
	public boolean isEmpty() {
		return histories.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return histories.contains(o);
	}

	@Override
	public Iterator<EvalHistory> iterator() {
		return histories.iterator();
	}

	@Override
	public Object[] toArray() {
		return histories.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return histories.toArray(a);
	}

	@Override
	public boolean add(EvalHistory e) {
		// Every mutator throws, so callers cannot alter the recorded history through the List
		// view.
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return histories.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends EvalHistory> c) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public int compareTo(EvalAnswer o) {
		// Double.compare orders NaN above every other value and treats -0.0 as less than 0.0.
		return Double.compare(value, o.value);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(value);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EvalAnswer other = (EvalAnswer) obj;
		// Comparing raw bits makes NaN equal to NaN but 0.0 unequal to -0.0, which matches the
		// hashCode above.
		if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value))
			return false;
		return true;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean addAll(int index, Collection<? extends EvalHistory> c) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public EvalHistory get(int index) {
		return histories.get(index);
	}

	@Override
	public EvalHistory set(int index, EvalHistory element) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public void add(int index, EvalHistory element) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public EvalHistory remove(int index) {
		throw new UnsupportedOperationException("Can not modify a evaluated answer");
	}

	@Override
	public int indexOf(Object o) {
		return histories.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return histories.lastIndexOf(o);
	}

	@Override
	public ListIterator<EvalHistory> listIterator() {
		return histories.listIterator();
	}

	@Override
	public ListIterator<EvalHistory> listIterator(int index) {
		return histories.listIterator(index);
	}

	@Override
	public List<EvalHistory> subList(int fromIndex, int toIndex) {
		return histories.subList(fromIndex, toIndex);
	}

}
