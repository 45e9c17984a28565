package registry;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * 按类型注册配置器的接口。
 * <p>
 * {@code register} 返回实现类自身的类型 {@code T}，以便链式调用。
 */
public interface TypeRegistry<T extends TypeRegistry<T>> {
	<U> T register(Class<U> type, ObjectEncoder<? super U> configurator);
}
