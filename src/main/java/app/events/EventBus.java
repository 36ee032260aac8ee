package app.events;

/**
 * A subscriber for a supertype of T may be registered for T.
 */
public interface EventBus {

	/**
	 * 購読者を登録する
	 * @param eventType タイプ
	 * @param subscriber 購読者
	 * @param <T> タイプ
	 */
	<T> void subscribe(Class<T> eventType, Subscriber<? super T> subscriber);
}
