/*
 * Creates engine implementations by reflection from a naming rule, so callers depend only on the
 * interface.
 */
package com.cysano.framework.factory;

/**
 * 业务接口的工厂类
 */
public class EngineFactory {

	/**
	 * 根据接口得到实现类：com.cysano.engine.BaseAppEngine 对应 com.cysano.engine.impl.BaseAppEngineImpl
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getImpl(Class<T> clazz) {
		// The name is the interface's package plus ".impl." plus its simple name plus "Impl".
		String implName = clazz.getPackage().getName() + ".impl." + clazz.getSimpleName() + "Impl";
		try {
			// newInstance needs an accessible no-argument constructor on the implementation class.
			return (T) Class.forName(implName).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when the class cannot be found or created, so callers must allow for null.
		return null;
	}
}
