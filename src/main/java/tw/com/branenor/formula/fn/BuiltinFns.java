package tw.com.branenor.formula.fn;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;

import pelredex.eval.FunctionTable;

import tw.com.branenor.commons.adapter.MapAdapter;
import tw.com.branenor.formula.adapter.ArbitraryFunctionAdapter;
import tw.com.branenor.formula.adapter.BinaryFunctionAdapter;
import tw.com.branenor.formula.adapter.UnaryFunctionAdapter;
import tw.com.branenor.formula.fn.base.Fn;
import tw.com.branenor.formula.fn.base.MathBinaryFn;
import tw.com.branenor.formula.fn.base.MathFn;
import tw.com.branenor.formula.fn.base.MathUnaryFn;

/**
 * 方便一次管理所有的 Fn 類別
 */
@Component
public class BuiltinFns extends MapAdapter<String, Fn<?>> implements BeanPostProcessor {

	/**
	 * Keys compare case-insensitively, so "sum", "SUM" and "Sum" resolve to the same Fn, and a
	 * later put under another case replaces the earlier entry.
	 */
	public BuiltinFns() {
		super(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
	}

	/**
	 * 當每個 {@link Fn} 類別被 spring 建立後, 會觸發這個攔截器, 將其以 fnName 註冊起來, 之後可直接透過 fnName 來取值.
	 * fnName 的定義為 bean 名稱中 Fn 後綴刪掉, 例如 dateTimeFn -> dateTime
	 */
	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
		if (bean instanceof Fn) {
			final Fn<?> fn = (Fn<?>) bean;
			// Only a trailing "Fn" is stripped: bean "dateTimeFn" becomes "dateTime", while
			// "fnSum" stays as it is.
			final String fnName = beanName.replaceFirst("Fn$", ""); // 請幫我們把 DateTimeFn -> DateTime
			fn.setName(fnName);
			this.put(fnName, fn);

			// 數學類的運算也註冊到 pelredex 的 FunctionTable 中
			if (fn instanceof MathUnaryFn) {
				// putIfAbsent keeps the first adapter for a key in pelredex's static tables, so a
				// later Fn with the same key is stored in this map but not re-registered there.
				FunctionTable.UNARY_FUNCTIONS.putIfAbsent(fnName, new UnaryFunctionAdapter((MathUnaryFn) fn));
			} else if (fn instanceof MathBinaryFn) {
				FunctionTable.BINARY_FUNCTIONS.putIfAbsent(fnName, new BinaryFunctionAdapter((MathBinaryFn) fn));
			} else if (fn instanceof MathFn) {
				FunctionTable.ARBITRARY_FUNCTIONS.putIfAbsent(fnName, new ArbitraryFunctionAdapter((MathFn) fn));
			}
		}
		// The bean itself is returned unchanged; registration does not alter what Spring injects.
		return bean;
	}

	@Override
	public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
		return bean;
	}

	/**
	 * 取得某個名稱的 {@link Fn}, 若存在回傳, 否則拋出 {@link IllegalArgumentException}
	 * 
	 * @throws IllegalArgumentException
	 */
	@Override
	public Fn<?> get(Object fnName) {
		return this
				.tryGet(fnName)
				.orElseThrow(() -> new IllegalArgumentException(String.format("Fn [%s] not found", fnName)));
	}

	/**
	 * 取得某個名稱的 {@link Fn}, 若存在回傳 {@link Optional}，否則回傳 {@link Optional#empty()}
	 */
	public <T extends Fn<?>> Optional<T> tryGet(Object fnName) {
		// The cast is unchecked, so a wrong T surfaces as ClassCastException where the caller uses
		// the value, not here.
		return Optional
				.ofNullable(super.get(fnName))
				.map(o -> (T) o);
	}

	/**
	 * 用某個 class type 過濾所有的 {@link Fn}
	 */
	public <T extends Fn<?>> List<T> filter(Class<T> fnInterface) {
		// Results follow this map's order, i.e. names sorted case-insensitively.
		return this.entrySet().stream()
				.filter(e -> fnInterface.isInstance(e.getValue()))
				.map(Map.Entry::getValue)
				.map(fn -> (T) fn)
				.collect(Collectors.toList());
	}

}
