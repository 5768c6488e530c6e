package tw.com.branenor.formula;

/**
 * 可被運算的公式, 運算後的結果 (EvalAnswer) 會帶有公式計算過程紀錄
 */
public interface Evaluable {
	
	/**
	 * 使用初始的 {@code base} 啟動一個新的公式計算
	 * 
	 * @param base 開始的數值資料
	 * @return 計算後的結果
	 */
	default EvalAnswer eval(double base) {
		// Each call uses a fresh session, so nothing carries over between calls.
		return eval(EvalSession.create(), base);
	}
	
	/**
	 * 使用初始的 {@code base} 啟動一個新的公式計算, 並綁定在指定的 {@link EvalSession}
	 * 
	 * @param session 可透過指定同一個 {@code session} 將本次計算接續在一起
	 * @param base 開始的數值資料
	 * @return 計算後的結果
	 */
	EvalAnswer eval(EvalSession session, double base); 
	
	/**
	 * 使用初始預設的 {@code base} (Double.NaN) 啟動一個新的公式計算, 並綁定在指定的 {@link EvalSession}
	 * 
	 * @param session 可透過指定同一個 {@code session} 將本次計算接續在一起
	 * @return 計算後的結果
	 */
	default EvalAnswer eval(EvalSession session) {
		return eval(session, Double.NaN);
	}
	
	/**
	 * 使用初始預設的 {@code base} (Double.NaN) 啟動一個新的公式計算
	 * 
	 * @return 計算後的結果
	 */
	default EvalAnswer eval() {
		// Starts from NaN in a fresh session.
		return eval(Double.NaN);
	}

}
