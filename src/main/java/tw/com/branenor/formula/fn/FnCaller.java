/*
 * Calls a registered Fn by name through BuiltinFns and works out the class an Fn returns from the
 * first type argument of its nearest parameterized superclass. The answer is cached per Fn in a
 * static map, so every prototype-scoped FnCaller instance reads and fills the same cache.
 */
package tw.com.branenor.formula.fn;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.Fn;

@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Component
public class FnCaller {

	static Map<Fn<?>, Optional<String>> OUTPUT_CACHE = new ConcurrentHashMap<>();

	@Autowired
	private BuiltinFns builtinFns;

	public <T> T call(String fnName, Object... args) {
		Objects.requireNonNull(fnName, "Excepted a name to call a fn but found null");
		// A null varargs array becomes an empty one, so a fixed-arity Fn reports an argument-count
		// mismatch instead of a NullPointerException.
		return (T) this.builtinFns.get(fnName)
				.apply(Optional.ofNullable(args).orElse(new Object[0]));
	}

	public Optional<String> getOutputClass(Fn<?> fn) {
		Optional<String> output = OUTPUT_CACHE.get(fn);
		if (output == null) {
			Class<?> superclass = fn.getClass();
			Optional<Class<?>> outputClass;
			// Walks upward until a level yields a Class; e.g. a MathUnaryFn subclass gives nothing
			// at its own level, then MathUnaryFn extends UnaryFn<Double> gives java.lang.Double.
			do {
				outputClass = this.tryGetGenericClass(superclass);
				superclass = superclass.getSuperclass();
			} while (!outputClass.isPresent() && superclass != null);
			// Empty results are cached too, so the walk runs once per Fn.
			OUTPUT_CACHE.put(fn, output = outputClass.map(Class::getName));
			return output;
		}
		return output;
	}

	public Optional<String> getOutputClass(String fnName) {
		return this.getOutputClass(this.builtinFns.get(fnName));
	}

	private Optional<Class<?>> tryGetGenericClass(Class<?> clazz) {
		Type parameterizedType = clazz.getGenericSuperclass();
		if (parameterizedType instanceof ParameterizedType) {
			// A type variable or a nested generic such as List<String> is not a Class, so it
			// yields empty.
			final Type genericType = ((ParameterizedType) parameterizedType).getActualTypeArguments()[0];
			if (genericType instanceof Class) {
				return Optional.of((Class<?>) genericType);
			}
		}
		return Optional.empty();
	}

}
