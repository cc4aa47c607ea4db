/*
 * Lets XMLEncoder write enum constants: installFor attaches this delegate to the enum's bean
 * descriptor, and the encoder then rebuilds each constant as a call to the enum class's valueOf
 * with its name.
 */
package utils;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;

/**
 * Zapisuje hodnoty enumu pre XMLEncoder cez ich meno (valueOf).
 */
public class EnumPersistenceDelegate extends PersistenceDelegate {

	/**
	 * Zaregistruje delegata pre triedu enumu, ktoreho su to hodnoty.
	 */
	public static void installFor(Enum<?>[] values) {
		// values[0] only picks the class, so an empty array throws ArrayIndexOutOfBoundsException.
		try {
			Introspector.getBeanInfo(values[0].getDeclaringClass()).getBeanDescriptor()
					.setValue("persistenceDelegate", new EnumPersistenceDelegate());
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected boolean mutatesTo(Object oldInstance, Object newInstance) {
		// Identity test: enum constants are singletons, so the same constant needs no further
		// statements.
		return oldInstance == newInstance;
	}

	@Override
	protected Expression instantiate(Object oldInstance, Encoder out) {
		Enum<?> e = (Enum<?>) oldInstance;
		return new Expression(e, e.getDeclaringClass(), "valueOf", new Object[] { e.name() });
	}
}
